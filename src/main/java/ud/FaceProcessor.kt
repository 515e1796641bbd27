package ud

import android.graphics.Bitmap
import android.media.FaceDetector

/**
 * Face finding on android.media.FaceDetector, which takes RGB_565 bitmaps of even width.
 */
internal class FaceProcessor {

    fun hasFace(bitmap: Bitmap): Boolean {
        val faces = arrayOfNulls<FaceDetector.Face>(MAX_FACES)
        return FaceDetector(bitmap.width, bitmap.height, MAX_FACES).findFaces(bitmap, faces) > 0
    }

    private companion object {
        const val MAX_FACES = 1
    }
}
