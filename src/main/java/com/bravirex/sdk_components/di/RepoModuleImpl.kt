/*
 * Builds every repository the SDK exposes through RepoModule from clients taken from the api, app
 * and tools modules passed to the constructor. Each property is a lazy delegate, so a repository
 * is created on its first read and the same instance is returned afterwards. The injected modules
 * are read only at that moment, so they must be usable before any repository is first requested.
 * Most network repositories receive appModule.netManager. eSignRepo and locationUploadRepo both
 * read toolsModule.prefetchDataHolder.
 */
package com.bravirex.sdk_components.di

import android.app.Application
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
import modules.ApiModule
import modules.AppModule
import modules.RepoModule
import modules.ToolsModule

/**
 * In the code shown here, application is passed only to ESignRepo, and toolsModule is used only
 * for prefetchDataHolder and parser.
 */
internal class RepoModuleImpl(
    val application: Application,
    val toolsModule: ToolsModule,
    val appModule: AppModule,
    val apiModule: ApiModule
) : RepoModule {

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still build a single
     * instance.
     */
    override val translationsRepo by lazy { TranslationsRepo(apiModule.translationsApi) }
    override val phoneVerificationRepo by lazy {
        PhoneVerificationRepo(
            appModule.netManager,
            apiModule.phoneInputApi,
            apiModule.skipApi
        )
    }
    /**
     * Reads the same apiModule.skipApi property as phoneVerificationRepo and
     * emailVerificationRepo.
     */
    override val docHintRepo by lazy { DocHintRepository(appModule.netManager, apiModule.skipApi) }
    /**
     * This is the only repository given three upload APIs: standard, custom and consent upload.
     */
    override val docUploadRepo by lazy {
        DocUploadRepository(
            appModule.netManager,
            apiModule.documentUploadApi,
            apiModule.customDocUploadApi,
            apiModule.uploadDocumentConsentApi
        )
    }
    override val emailVerificationRepo by lazy {
        DefaultEmailVerificationRepository(
            appModule.netManager,
            apiModule.emailProcessApi,
            apiModule.skipApi
        )
    }
    /**
     * The only repository built with the Application, which it receives together with the media
     * download API and the prefetch holder.
     */
    override val eSignRepo by lazy {
        ESignRepo(
            application,
            apiModule.eSignApi,
            appModule.netManager,
            apiModule.mediaDownloadApi,
            toolsModule.prefetchDataHolder
        )
    }
    override val videoLivenessRepo by lazy { VideoLivenessRepo(appModule.netManager, apiModule.videoLivenessUploadApi) }
    override val voiceLivenessRepo by lazy { VoiceLivenessRepo(appModule.netManager, apiModule.voiceLivenessUploadApi) }
    /**
     * The three runtime repos take no arguments; being cached by lazy, each acts as one shared
     * state holder per module instance.
     */
    override val biometricRuntimeRepo by lazy { BiometricRuntimeRepo() }
    /**
     * Decodes with toolsModule.parser, the lenient Json configured in ToolsModuleImpl.
     */
    override val dataPrefetchRepo by lazy { DataPrefetchRepo(apiModule.initializationApi, toolsModule.parser) }
    override val selfieRepo by lazy { SelfieRepo(appModule.netManager, apiModule.selfieUploadApi) }
    override val documentConsentRuntimeRepo by lazy { DocumentConsentRuntimeRepo() }
    override val locationUploadRepo by lazy {
        LocationUploadRepository(
            apiModule.locationUploadApi,
            toolsModule.prefetchDataHolder,
            appModule.netManager
        )
    }
    override val locationUpdateRuntimeRepo by lazy { LocationUpdateRuntimeRepo() }
    override val videoKYCRepo by lazy {
        VideoKYCRepo(
            appModule.netManager,
            apiModule.videoKycUploadApi
        )
    }
    override val eSignSignatureTouchSignUploadRepo by lazy {
        ESignSignatureTouchSignUploadRepoImpl(appModule.netManager, apiModule.eSignatureTouchSignImageUploadApi)
    }
}
