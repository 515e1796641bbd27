package com.bravirex.sdk_components.common.models.clean

/** Where a photo or video came from, as analytics and uploads name it. */
enum class MediaSource(val value: String) {
    NATIVE_CAMERA("nativeCamera"),
    GALLERY("gallery"),
}
