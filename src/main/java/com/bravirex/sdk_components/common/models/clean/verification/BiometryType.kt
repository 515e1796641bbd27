/*
 * Lists the biometric step kinds, each with its string value.
 */
package com.bravirex.sdk_components.common.models.clean.verification

enum class BiometryType(val value: String) {
    SELFIE("selfie-photo"),
    SELFIE_VIDEO("selfie-video"),
    VOICE_LIVENESS("voice-video"),
}
