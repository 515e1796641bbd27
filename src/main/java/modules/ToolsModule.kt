package modules

import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import common.CommonInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import repo.CountriesRepo
import url.UrlManager

interface ToolsModule {
    val prefetchDataHolder: PrefetchDataHolder
    val countriesRepo: CountriesRepo
    val parser: Json
    val urlManager: UrlManager
    val commonInfo: CommonInfo

    /** Work that outlives a screen; cancelled when the component's scope closes. */
    val backgroundScope: CoroutineScope
}
