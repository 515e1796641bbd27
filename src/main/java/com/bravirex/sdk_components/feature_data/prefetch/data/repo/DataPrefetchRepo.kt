/*
 * Turns the init call into a DataPrefetchState. It converts the metadata's config into a
 * JsonElement, calls InitializationApi.authorize, and maps a success to the access token,
 * verification id and biometric runtime, or an error to the result of MediaErrorMapper.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.repo

import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.BiometricRuntime
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.InitializationApi
import errormapping.MediaErrorMapper
import fd.ApiResult
import kotlinx.serialization.json.Json
import nf.DataPrefetchState

class DataPrefetchRepo(
    private val initializationApi: InitializationApi,
    private val json: Json,
) {
    /** Opens the verification with the metadata's config; the answer's token and id go with [config]. */
    suspend fun loadPrefetchData(
        clientId: String?,
        flowId: String?,
        metadataProxy: MetadataProxy?,
        config: Config?,
        configurationId: String?,
        encryptionConfigurationId: String?,
    ): DataPrefetchState {
        // The config object is rendered to a JSON string and parsed back into a JsonElement with
        // the injected Json; with no proxy or no config the metadata sent is null.
        val metadata = metadataProxy?.config?.let { json.parseToJsonElement(it.toJsonObject().toString()) }
        // A reply without biometricRuntime falls back to BiometricRuntime() with an empty prompt,
        // and config is handed through unchanged from the caller.
        return when (
            val result = initializationApi.authorize(
                clientId, flowId, metadata, configurationId, encryptionConfigurationId
            )
        ) {
            is ApiResult.Success -> DataPrefetchState.Success(
                biometricRuntime = result.data.biometricRuntime ?: BiometricRuntime(),
                prefetchData = PrefetchedData(result.data.accessToken, result.data.verificationId, config),
            )
            is ApiResult.Error -> DataPrefetchState.Error(MediaErrorMapper.map(result.error))
        }
    }
}
