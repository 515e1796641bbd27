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
 * Each repository is built on first access and that same instance is returned afterward. The
 * constructor reads none of the other modules, so they only need to be ready when a repository is
 * first read.
 */
internal class RepoModuleImpl(
    val application: Application,
    val toolsModule: ToolsModule,
    val appModule: AppModule,
    val apiModule: ApiModule
) : RepoModule {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
     * instance.
     */
    override val translationsRepo by lazy { TranslationsRepo(apiModule.translationsApi) }
    override val phoneVerificationRepo by lazy {
        PhoneVerificationRepo(
            appModule.dispatcher,
            apiModule.phoneVerificationApi,
            apiModule.commonApi
        )
    }
    override val docHintRepo by lazy { DocHintRepository(appModule.dispatcher, apiModule.commonApi) }
    override val docUploadRepo by lazy {
        DocUploadRepository(
            appModule.dispatcher,
            apiModule.documentUploadApi,
            apiModule.documentInputApi,
            apiModule.documentMetadataApi
        )
    }
    override val emailVerificationRepo by lazy {
        DefaultEmailVerificationRepository(
            appModule.dispatcher,
            apiModule.emailVerificationApi,
            apiModule.commonApi
        )
    }
    /**
     * Takes the prefetch data holder exposed by toolsModule, the same source locationUploadRepo
     * reads.
     */
    override val eSignRepo by lazy {
        ESignRepo(
            application,
            apiModule.eSignApi,
            appModule.dispatcher,
            apiModule.eSignDocumentsApi,
            toolsModule.getPrefetchDataHolder
        )
    }
    override val videoLivenessRepo by lazy { VideoLivenessRepo(appModule.dispatcher, apiModule.videoLivenessApi) }
    override val voiceLivenessRepo by lazy { VoiceLivenessRepo(appModule.dispatcher, apiModule.voiceLivenessApi) }
    /**
     * Runtime repositories take no dependencies. Being lazy here, every reader of this module
     * shares one instance of each.
     */
    override val biometricRuntimeRepo by lazy { BiometricRuntimeRepo() }
    /**
     * Parses with toolsModule.parser, so the JSON settings come from the tools module rather than
     * from this repository.
     */
    override val dataPrefetchRepo by lazy { DataPrefetchRepo(apiModule.dataPrefetchApi, toolsModule.parser) }
    override val selfieRepo by lazy { SelfieRepo(appModule.dispatcher, apiModule.selfieApi) }
    override val documentConsentRuntimeRepo by lazy { DocumentConsentRuntimeRepo() }
    override val locationUploadRepo by lazy {
        LocationUploadRepository(
            apiModule.locationUploadApi,
            toolsModule.getPrefetchDataHolder,
            appModule.dispatcher
        )
    }
    override val locationUpdateRuntimeRepo by lazy { LocationUpdateRuntimeRepo() }
    override val videoKYCRepo by lazy {
        VideoKYCRepo(
            appModule.dispatcher,
            apiModule.videoKYCApi
        )
    }
    override val eSignSignatureTouchSignUploadRepo by lazy {
        ESignSignatureTouchSignUploadRepoImpl(appModule.dispatcher, apiModule.touchSignUploadApi)
    }
}
