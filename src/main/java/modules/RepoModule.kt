/*
 * Declares the repositories a DI component exposes: translations, the prefetch repository,
 * per-step repositories for phone, document hints and uploads, email, e-sign, liveness, selfie,
 * location and video KYC, and three runtime repositories.
 */
package modules

import com.bravirex.sdk_components.featue_common.translations.TranslationsRepo
import com.bravirex.sdk_components.feature_data.document.data.repo.DocHintRepository
import com.bravirex.sdk_components.feature_data.document.data.repo.DocUploadRepository
import com.bravirex.sdk_components.feature_data.email.data.repo.DefaultEmailVerificationRepository
import com.bravirex.sdk_components.feature_data.esign.data.repo.ESignRepo
import com.bravirex.sdk_components.feature_data.esign.data.repo.ESignSignatureTouchSignUploadRepoImpl
import com.bravirex.sdk_components.feature_data.location.domain.repo.LocationUploadRepository
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import com.bravirex.sdk_components.feature_data.prefetch.data.repo.DataPrefetchRepo
import com.bravirex.sdk_components.feature_data.selfie.data.repo.SelfieRepo
import com.bravirex.sdk_components.feature_data.video_liveness.data.repo.VideoLivenessRepo
import com.bravirex.sdk_components.feature_data.videokyc.repo.VideoKYCRepo
import com.bravirex.sdk_components.feature_data.voice_liveness.data.repo.VoiceLivenessRepo
import location.LocationUpdateRuntimeRepo
import repo.BiometricRuntimeRepo
import repo.DocumentConsentRuntimeRepo

/**
 * Properties only, so an implementation must supply all sixteen.
 */
internal interface RepoModule {
    val translationsRepo: TranslationsRepo
    val phoneVerificationRepo: PhoneVerificationRepo
    val docHintRepo: DocHintRepository
    val docUploadRepo: DocUploadRepository
    val emailVerificationRepo: DefaultEmailVerificationRepository
    val eSignRepo: ESignRepo
    val videoLivenessRepo: VideoLivenessRepo
    val voiceLivenessRepo: VoiceLivenessRepo
    val biometricRuntimeRepo: BiometricRuntimeRepo
    val dataPrefetchRepo: DataPrefetchRepo
    val selfieRepo: SelfieRepo
    /**
     * NavigationDestinationFactory reads its documents through AppComponentHolder to decide
     * whether a consent step is a Brazilian credit check.
     */
    val documentConsentRuntimeRepo: DocumentConsentRuntimeRepo
    val locationUploadRepo: LocationUploadRepository
    val locationUpdateRuntimeRepo: LocationUpdateRuntimeRepo
    val videoKYCRepo: VideoKYCRepo
    val eSignSignatureTouchSignUploadRepo: ESignSignatureTouchSignUploadRepoImpl
}
