/*
 * Posts a location fix as a hand-built JSON object to the verification's location endpoint and
 * returns the server's JSON reply wrapped by apiResult.
 */
package com.bravirex.sdk_components.feature_data.location.remote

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
import locationdata.LocationData

class LocationUploadApi(private val client: HttpClient) {

    /** Sends the fix; a skipped or timed-out one is taken as it is. */
    suspend fun upload(
        verificationId: String,
        locationData: LocationData,
        isSkipped: Boolean,
        isTimedOut: Boolean,
    ): ApiResult<JsonObject> = apiResult {
        client.post("v1/verifications/$verificationId/location") {
            contentType(ContentType.Application.Json)
            // The keys written here are the names the server receives, and all four fix values are
            // sent even when isSkipped or isTimedOut is true.
            setBody(buildJsonObject {
                put("latitude", locationData.latitude)
                put("longitude", locationData.longitude)
                put("accuracy", locationData.accuracy)
                put("timestamp", locationData.timestamp)
                // The two flags are sent beside the coordinates, not in place of them, so the
                // server gets both.
                put("skipped", isSkipped)
                put("timedOut", isTimedOut)
            })
        }.body<JsonObject>()
    }
}
