// Stands in for CameraX's QualitySelector (androidx.camera:camera-video, not served here).
package androidx.camera.video

import androidx.camera.core.CameraInfo

class QualitySelector private constructor() {
    companion object {
        /** The stand-in camera records the same small picture at any quality it offers. */
        @JvmStatic
        fun from(quality: Quality) = QualitySelector()

        @JvmStatic
        fun getSupportedQualities(cameraInfo: CameraInfo): List<Quality> = listOf(Quality.SD, Quality.HD)
    }
}
