package com.bravirex.sdk_components.common.models.api.request

import kotlinx.serialization.Serializable

/**
 * Data class for skipping a document
 * @param documentType document type to be omitted                    (optional)
 * @param group verification group number to be omitted               (optional)
 * */
@Serializable
internal data class SkipDocRequestBody(
    val documentType: String? = null,
    val group: Int? = null,
)
