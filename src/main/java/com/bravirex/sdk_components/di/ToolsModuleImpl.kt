package com.bravirex.sdk_components.di

import android.app.Application
import repo.CountriesRepo
import common.CommonInfo
import modules.ToolsModule
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import url.UrlManager

class ToolsModuleImpl(
    private val application: Application,
    private val prefetchDataHolder: PrefetchDataHolder
) :
    ToolsModule {

    /**
     * Always returns the holder passed to the constructor, so urlManager and every other reader
     * share one instance.
     */
    override val getPrefetchDataHolder: PrefetchDataHolder
        get() = prefetchDataHolder

    override val countriesRepo: CountriesRepo by lazy {
        CountriesRepo(application)
    }

    /**
     * Built once; every caller of parser gets this same configuration.
     */
    override val parser: Json by lazy {
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    override val urlManager: UrlManager by lazy {
        UrlManager(getPrefetchDataHolder)
    }

    override val commonInfo: CommonInfo by lazy {
        CommonInfo(application)
    }

    override val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

}
