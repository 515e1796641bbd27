package com.bravirex.sdk_components.common.models.socket.response.countries

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One entry of the `countries.list` data: ISO code, English name, dialling code. */
@Serializable
data class CountryResponse(
    @SerialName("code") val code: String,
    @SerialName("name") val name: String,
    @SerialName("dialCode") val dialCode: String = "",
)
