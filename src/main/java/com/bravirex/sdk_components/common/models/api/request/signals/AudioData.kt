/*
 * Serializable holder for the audio output volume, stored as an optional string that defaults to
 * null.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioData(
    val currentAudioOutputVolume: String? = null,
)
