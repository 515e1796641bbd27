package camera

import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality

/** [preferred] if the device has a lens facing that way, else the other lens, else -1. */
fun ProcessCameraProvider.availableLensFacing(preferred: Int): Int {
    val other =
        if (preferred == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
    return listOf(preferred, other).firstOrNull { hasCamera(CameraSelector.Builder().requireLensFacing(it).build()) } ?: -1
}

/** The preview resolution of a video [quality]. */
fun previewTarget(quality: Quality): Size = when (quality) {
    Quality.UHD -> Size(3840, 2160)
    Quality.FHD -> Size(1920, 1080)
    Quality.HD -> Size(1280, 720)
    else -> Size(720, 480)
}
