package com.bravirex.sdk_components.common.models.clean.verification

/** The inputs the server processes; [value] is the input's type and its API name. */
enum class VerificationType(val value: String) {
    DOCUMENT("document-photo"),
    CUSTOM_DOCUMENT("custom-document-photo"),
    ADDITIONAL_CONSENT("additional-consent"),
    CONNECTION_DATA("connection-data"),
    SELFIE("selfie-photo"),
    VIDEO_LIVENESS("selfie-video"),
    VOICE_LIVENESS("voice-video"),
    VIDEO_KYC("video-agreement"),
    EMAIL("email-ownership-validation"),
    PHONE("phone-ownership-validation"),
    E_SIGN("electronic-signature"),
    LOCATION("location-intelligence"),
}
