package com.bravirex.sdk_components.common.models.api.response.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The JSON body of an HTTP error answer. */
@Serializable
data class CreateVerificationErrorResponse(
    @SerialName("code") val code: String? = null,
    @SerialName("message") val message: String? = null,
)
