package com.bravirex.sdk_components.common.models.socket.response.join_room

import com.bravirex.sdk_components.common.models.api.response.error.ErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** `verification.input.processed`: the new state of one input, and whether its step is required. */
@Serializable
data class VerificationResultResponse(
    @SerialName("type") val type: String? = null,
    @SerialName("index") val index: Int? = null,
    @SerialName("status") val status: String? = null,
    @SerialName("data") val data: JsonObject? = null,
    @SerialName("error") val error: ErrorResponse? = null,
    @SerialName("required") val required: Boolean? = null,
)
