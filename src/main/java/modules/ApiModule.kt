/*
 * Declares the network dependencies a DI component exposes: the request manager, a Ktor
 * HttpClient, and one API object per feature, from initialization and translations through each
 * step's upload. Implementations decide how each one is built, and consumers read these properties
 * instead of constructing APIs themselves.
 */
package modules

import com.bravirex.sdk_components.common.api.MediaDownloadApi
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.api.TranslationsApi
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.feature_data.document.data.remote.CustomDocUploadApi
import com.bravirex.sdk_components.feature_data.document.data.remote.UploadDocumentConsentApi
import com.bravirex.sdk_components.feature_data.email.data.remote.EmailProcessApi
import com.bravirex.sdk_components.feature_data.esign.data.remote.ESignApi
import com.bravirex.sdk_components.feature_data.iprestrictions.data.remote.ConnectionApi
import com.bravirex.sdk_components.feature_data.location.remote.LocationUploadApi
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.PhoneInputApi
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.InitializationApi
import document.DocumentUploadApi
import esignature.ESignatureTouchSignImageUploadApi
import io.ktor.client.HttpClient
import selfie.SelfieUploadApi
import videokyc.VideoKycUploadApi
import videoliveness.VideoLivenessUploadApi
import voiceliveness.VoiceLivenessUploadApi

/**
 * Properties only, with no defaults, so an implementation must supply all nineteen.
 */
internal interface ApiModule {
    /**
     * ApiRequestManager also provides webVerificationBaseUrl, which MerlinManager prefixes to a
     * web container path to build a web step's address.
     */
    val apiRequestManager: ApiRequestManager
    val apiClient: HttpClient
    val initializationApi: InitializationApi
    val translationsApi: TranslationsApi
    val connectionApi: ConnectionApi
    val skipApi: SkipApi
    val emailProcessApi: EmailProcessApi
    val phoneInputApi: PhoneInputApi
    val documentUploadApi: DocumentUploadApi
    val selfieUploadApi: SelfieUploadApi
    val videoLivenessUploadApi: VideoLivenessUploadApi
    val voiceLivenessUploadApi: VoiceLivenessUploadApi
    val customDocUploadApi: CustomDocUploadApi
    val mediaDownloadApi: MediaDownloadApi
    val uploadDocumentConsentApi: UploadDocumentConsentApi
    val locationUploadApi: LocationUploadApi
    val videoKycUploadApi: VideoKycUploadApi
    val eSignatureTouchSignImageUploadApi: ESignatureTouchSignImageUploadApi
    val eSignApi: ESignApi
}
