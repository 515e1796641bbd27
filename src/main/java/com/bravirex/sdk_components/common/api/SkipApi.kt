/*
 * Posts the two ways a verification step can be passed over. omitStep sends the step's name,
 * number and document type in the JSON body with the reason as a query parameter, while skip sends
 * only the document type and step, either of which may be null. Both wrap the server's JSON answer
 * with apiResult, so failures come back as ApiResult.Error and are not thrown, except for
 * coroutine cancellation.
 */
package com.bravirex.sdk_components.common.api

import com.bravirex.sdk_components.common.managers.request_manager.apiResult
import com.bravirex.sdk_components.common.models.api.request.OmitRequestBody
import com.bravirex.sdk_components.common.models.api.request.SkipDocRequestBody
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject

class SkipApi(private val client: HttpClient) {

    suspend fun omitStep(
        verificationId: String,
        verificationName: String,
        documentType: String,
        step: Int,
        reason: String,
    ): ApiResult<JsonObject> = apiResult {
        client.post("v1/verifications/$verificationId/$verificationName/omit") {
            // reason goes in the query string, not in the JSON body.
            parameter("reason", reason)
            contentType(ContentType.Application.Json)
            setBody(OmitRequestBody(verificationName, step, documentType))
        }.body<JsonObject>()
    }

    suspend fun skip(
        verificationId: String,
        verificationName: String,
        documentType: String?,
        step: Int?,
    ): ApiResult<JsonObject> = apiResult {
        client.post("v1/verifications/$verificationId/$verificationName/skip") {
            contentType(ContentType.Application.Json)
            setBody(SkipDocRequestBody(documentType, step))
        }.body<JsonObject>()
    }
}
