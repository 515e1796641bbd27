/*
 * Creates the SDK's network API wrappers when they are first needed and exposes them through
 * ApiModule. Each wrapper is a lazy property, so none is built until it is first read. The first
 * read of any wrapper creates the shared HttpClient, and creating that client first builds
 * ApiRequestManager from the tools module's prefetch data holder, URL manager and common info.
 * Every wrapper therefore uses one client instance per module, and toolsModule must be ready
 * before any API property is read.
 */
package com.bravirex.sdk_components.di

import android.app.Application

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

import io.ktor.client.HttpClient

import document.DocumentUploadApi
import esignature.ESignatureTouchSignImageUploadApi
import logging.Logger
import modules.ApiModule
import modules.ToolsModule
import selfie.SelfieUploadApi
import videokyc.VideoKycUploadApi
import videoliveness.VideoLivenessUploadApi
import voiceliveness.VoiceLivenessUploadApi

internal class ApiModuleImpl(
    private val application: Application,
    private val toolsModule: ToolsModule,
) : ApiModule {

    /**
     * The default lazy mode is synchronized, so threads that read this at the same time still get
     * a single ApiRequestManager per module.
     */
    override val apiRequestManager: ApiRequestManager by lazy {
        ApiRequestManager(
            toolsModule.prefetchDataHolder,
            toolsModule.urlManager,
            toolsModule.commonInfo
        )
    }
    /**
     * Reading client.value builds apiRequestManager if it does not exist yet, then keeps the
     * httpClient reference it read. Later reads return that same reference.
     */
    private val client = lazy { apiRequestManager.httpClient }
    /**
     * Returns the same cached instance as client.value. The wrappers below read client.value
     * directly, and that gives the same client.
     */
    override val apiClient: HttpClient
        get() = client.value

    /**
     * Gets the same prefetch data holder as apiRequestManager.
     */
    override val initializationApi by lazy {
        InitializationApi(
            httpClient = apiClient,
            prefetchDataHolder = toolsModule.prefetchDataHolder
        )
    }

    /**
     * The Logger object itself is passed in, not an instance of it. Only some wrappers take a
     * logger argument.
     */
    override val translationsApi by lazy {
        TranslationsApi(
            client = client.value,
            logger = Logger
        )
    }

    override val connectionApi by lazy {
        ConnectionApi(client = client.value)
    }

    override val skipApi by lazy {
        SkipApi(client = client.value)
    }

    override val emailProcessApi by lazy {
        EmailProcessApi(client = client.value)
    }

    override val phoneInputApi by lazy {
        PhoneInputApi(client = client.value)
    }

    override val documentUploadApi by lazy {
        DocumentUploadApi(
            client = client.value,
            logger = Logger,
        )
    }

    override val selfieUploadApi by lazy {
        SelfieUploadApi(
            client = client.value,
            logger = Logger,
        )
    }

    override val videoLivenessUploadApi by lazy {
        VideoLivenessUploadApi(
            client = client.value,
            logger = Logger,
        )
    }
    /**
     * Like the other upload wrappers, this is built only on first use and shares the module's
     * single HttpClient.
     */
    override val voiceLivenessUploadApi by lazy {
        VoiceLivenessUploadApi(
            client = client.value,
            logger = Logger,
        )
    }
    override val customDocUploadApi by lazy {
        CustomDocUploadApi(
            client = client.value,
            logger = Logger,
        )
    }

    override val mediaDownloadApi by lazy {
        MediaDownloadApi(
            client = client.value,
            logger = Logger,
        )
    }

    override val uploadDocumentConsentApi by lazy {
        UploadDocumentConsentApi(
            client = client.value,
        )
    }
    override val locationUploadApi by lazy {
        LocationUploadApi(
            client = client.value,
        )
    }

    override val videoKycUploadApi by lazy {
        VideoKycUploadApi(
            client = client.value,
            logger = Logger
        )
    }

    override val eSignatureTouchSignImageUploadApi by lazy {
        ESignatureTouchSignImageUploadApi(
            client = client.value,
            logger = Logger
        )
    }

    /**
     * This is the last lazy wrapper. Reading it also builds ApiRequestManager and the client if
     * nothing has built them yet.
     */
    override val eSignApi by lazy {
        ESignApi(
            client = client.value
        )
    }
}
