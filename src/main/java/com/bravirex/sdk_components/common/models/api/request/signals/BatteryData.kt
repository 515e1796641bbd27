/*
 * Serializable holder for battery level and state, both optional strings that default to null.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
internal data class BatteryData(
    val level: String? = null,
    val state: String? = null,
)
