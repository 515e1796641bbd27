/*
 * Starts an SDK session by posting the client, flow, metadata and configuration ids to v1/sdk/init
 * and decoding the answer into AuthorizationResponse through apiResult. On success it writes the
 * identity into the shared PrefetchDataHolder before returning, so code that reads the holder
 * after this call sees the new identity.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote

import com.bravirex.sdk_components.common.managers.request_manager.apiResult
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

class InitializationApi(
    private val httpClient: HttpClient,
    private val prefetchDataHolder: PrefetchDataHolder,
) {
    /**
     * Opens a verification of the client's flow (its first one when flowId is null). On success
     * the identity is kept in the session, and later requests carry it.
     */
    suspend fun authorize(
        clientId: String?,
        flowId: String?,
        metadata: JsonElement?,
        configurationId: String?,
        encryptionConfigurationId: String?,
    ): ApiResult<AuthorizationResponse> {
        val result = apiResult {
            httpClient.post("v1/sdk/init") {
                contentType(ContentType.Application.Json)
                // The request is built positionally, and all five arguments are nullable strings
                // or JSON, so swapping two of them would still compile but send the values under
                // the wrong keys.
                setBody(AuthorizationRequest(clientId, flowId, metadata, configurationId, encryptionConfigurationId))
            }.body<AuthorizationResponse>()
        }
        // Only a Success carries data; after an error the holder keeps whatever identity it held
        // before.
        if (result is ApiResult.Success) {
            prefetchDataHolder.identity = result.data.identity
        }
        return result
    }
}

/**
 * The property names are the JSON keys of the init request and mirror authorize's parameters.
 */
@Serializable
internal data class AuthorizationRequest(
    val clientId: String?,
    val flowId: String?,
    val metadata: JsonElement?,
    val configurationId: String?,
    val encryptionConfigurationId: String?,
)
