/*
 * Sends the two phone steps, requesting a code and checking it, as JSON POSTs under the
 * verification's path. Both go through one private helper that sets the JSON content type, posts
 * the body the caller built and decodes the reply as a raw JsonObject inside apiResult.
 */
package com.bravirex.sdk_components.feature_data.phonevalidation.data.remote

import com.bravirex.sdk_components.common.managers.request_manager.apiResult
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PhoneInputApi(private val client: HttpClient) {

    /** Sends an SMS code to the number of the country with that dialing code. */
    suspend fun sendCode(verificationId: String, dialingCode: String, phoneNumber: String): ApiResult<JsonObject> =
        post("v1/verifications/$verificationId/phone/send", buildJsonObject {
            put("dialingCode", dialingCode)
            put("phoneNumber", phoneNumber)
        })

    /**
     * Only the code goes in this request; the number is not sent again.
     */
    suspend fun verifyCode(verificationId: String, code: String): ApiResult<JsonObject> =
        post("v1/verifications/$verificationId/phone/verify", buildJsonObject { put("code", code) })

    /**
     * Callers build the JsonObject body, so this helper only posts it and decodes the answer.
     */
    private suspend fun post(path: String, body: JsonObject): ApiResult<JsonObject> = apiResult {
        client.post(path) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body<JsonObject>()
    }
}
