/*
 * Fetches the connection data of one verification with a GET on a relative path, wraps the call in
 * apiResult and decodes the reply into ConnectionDataResponse.
 */
package com.bravirex.sdk_components.feature_data.iprestrictions.data.remote

import com.bravirex.sdk_components.common.managers.request_manager.apiResult
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.Serializable

class ConnectionApi(private val client: HttpClient) {

    /** Checks the connection the device comes from (a VPN, say). */
    suspend fun checkConnection(verificationId: String): ApiResult<ConnectionDataResponse> =
        apiResult { client.get("v1/verifications/$verificationId/connection-data").body<ConnectionDataResponse>() }
}

/**
 * Every field has a default, so a reply that leaves one out still decodes, with ip null,
 * vpnDetected false and attemptsLeft 0.
 */
@Serializable
data class ConnectionDataResponse(
    val ip: String? = null,
    val vpnDetected: Boolean = false,
    val attemptsLeft: Int = 0,
)
