package com.bravirex.sdk_components.common.models.api.response.error

import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * `verification.input.processed` read for its error: the input [type], and for document pages
 * the upload's answer, whose `type` is the input type too.
 */
@Serializable
data class VerificationErrorResponse(
    @SerialName("type") val type: String? = null,
    @SerialName("error") val error: ErrorResponse? = null,
    @SerialName("docUploadResponse") val docUploadResponse: DocUploadResponse? = null,
)
