/*
 * Maps each kind of captured media to two string labels: a specific photo type and a broader
 * category.
 */
package com.bravirex.sdk_components.common.models.api.request

internal enum class MediaType(
    val photoType: String,
    val category: String,
) {
    DOCUMENT(photoType = "document-photo", category = "document"),
    CUSTOM_DOCUMENT(photoType = "custom-document-photo", category = "custom-document"),
    SELFIE(photoType = "selfie-photo", category = "selfie"),
    VIDEO_LIVENESS(photoType = "selfie-video", category = "video"),
    /**
     * This entry shares the "video" category with two other entries, so only photoType tells these
     * three apart.
     */
    VOICE_LIVENESS(photoType = "voice-video", category = "video"),
    VIDEO_AGREEMENT(photoType = "video-agreement", category = "video"),
    ESIGNATURE_IMAGE(photoType = "electronic-signature-with-full-name", category = "media"),
}
