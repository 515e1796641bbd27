/*
 * Supplies shared tools: a country list, a JSON parser, URL handling, common device info and a
 * background coroutine scope. The caller provides the prefetch holder, which is also passed into
 * UrlManager. Every tool except the scope is created lazily on first read.
 */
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
    override val prefetchDataHolder: PrefetchDataHolder
) :
    ToolsModule {

    override val countriesRepo: CountriesRepo by lazy {
        CountriesRepo(application)
    }

    /**
     * ignoreUnknownKeys lets responses with extra fields decode, and isLenient accepts relaxed
     * JSON such as unquoted strings.
     */
    override val parser: Json by lazy {
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    override val urlManager: UrlManager by lazy {
        UrlManager(prefetchDataHolder)
    }

    override val commonInfo: CommonInfo by lazy {
        CommonInfo(application)
    }

    /**
     * Created eagerly; SupervisorJob keeps one failing child coroutine from cancelling its
     * siblings or the scope.
     */
    override val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

}
