package com.bravirex.sdk_components.common.models.api.response.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The `error` of a processed input: the server's error code (`MediaVerificationError.code`) and text. */
@Serializable
data class ErrorResponse(
    @SerialName("code") val code: String? = null,
    @SerialName("message") val message: String? = null,
)
