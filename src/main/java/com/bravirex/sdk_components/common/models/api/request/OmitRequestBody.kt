package com.bravirex.sdk_components.common.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class for omitting a step
 * @param verificationName name of the verification step to be omitted
 * @param group verification group number to be omitted
 * @param documentType specify document type
 * */

@Serializable
internal data class OmitRequestBody(
    @SerialName(value = "skip")
    val verificationName: String,
    val group: Int,
    val documentType: String,
)
