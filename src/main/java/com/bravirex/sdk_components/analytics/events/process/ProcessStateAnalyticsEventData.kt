/*
 * Serializable process-state analytics payload; the state arrives as prebuilt JSON, and
 * biometryType is written under the key "details".
 */
package com.bravirex.sdk_components.analytics.events.process

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class ProcessStateAnalyticsEventData(
    private val state: JsonElement,
    @SerialName("details") private val biometryType: String,
)
