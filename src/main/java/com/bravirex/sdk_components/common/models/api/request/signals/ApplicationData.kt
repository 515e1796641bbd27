/*
 * Serializable holder for a version string, with a fixed default used when none is given.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
internal data class ApplicationData(
    val version: String = "3.37.0",
)
