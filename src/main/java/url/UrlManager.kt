package url

import com.bravirex.metamap_sdk.metadata.Environment
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

/**
 * The REST hosts of the environment that the config names, in the host family of SocketManager.
 * Without an environment the production hosts are used.
 */
class UrlManager(private val prefetchDataHolder: PrefetchDataHolder) {

    fun getUrls(): Urls = when (val environment = prefetchDataHolder.config?.environment) {
        is Environment.Staging -> Urls("api.stage.verifyhub.example", "signup.stage.verifyhub.example", "prs.stage.verifyhub.example")
        is Environment.Devel -> Urls(
            "api.${environment.name}.verifyhub-dev.example",
            "signup.${environment.name}.verifyhub-dev.example",
            "prs.${environment.name}.verifyhub-dev.example",
        )
        else -> Urls("api.verifyhub.example", "signup.verifyhub.example", "prs.verifyhub.example")
    }

    class Urls(
        private val baseUrl: String,
        private val webVerificationBaseUrl: String,
        private val prsBaseUrl: String,
    ) {
        fun getBaseUrl(): String = baseUrl
        fun getWebVerificationBaseUrl(): String = webVerificationBaseUrl
        fun getPrsBaseUrl(): String = prsBaseUrl
    }
}
