package com.bravirex.sdk_components.common.models.clean.prefetch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One consent the flow asks for; the consent upload sends it back signed. */
@Serializable
data class ConsentData(
    @SerialName("id") val id: String,
)
