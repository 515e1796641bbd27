package com.bravirex.sdk_components.feature_data.document.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server's answer to a document page: [documentId] is the document kind it saw, [country] an ISO code. */
@Serializable
data class DocUploadResponse(
    @SerialName("type") val type: String? = null,
    @SerialName("documentId") val documentId: String? = null,
    @SerialName("country") val country: String? = null,
    @SerialName("isSkipped") val isSkipped: Boolean? = null,
    @SerialName("canSkip") val canSkip: Boolean? = null,
)
