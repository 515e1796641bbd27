/*
 * Posts a user's consent for a verification as JSON, wrapping its type and data in
 * ConsentRequestBody, and returns the reply as a raw JsonObject inside apiResult's ApiResult.
 */
package com.bravirex.sdk_components.feature_data.document.data.remote

import com.bravirex.sdk_components.common.managers.request_manager.apiResult
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

class UploadDocumentConsentApi(private val client: HttpClient) {

    suspend fun upload(verificationId: String, consentData: ConsentData, consentType: String): ApiResult<JsonObject> =
        apiResult {
            // The path has no host, so the injected client must supply the base URL.
            client.post("v1/verifications/$verificationId/consent") {
                contentType(ContentType.Application.Json)
                setBody(ConsentRequestBody(consentType, consentData))
            }.body<JsonObject>()
        }
}

/**
 * Its property names become the JSON keys, so ConsentData must be serializable as well.
 */
@Serializable
internal data class ConsentRequestBody(val consentType: String, val consentData: ConsentData)
