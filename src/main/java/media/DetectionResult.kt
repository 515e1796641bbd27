/*
 * Outcome of reading an image: a bitmap, an undecodable image, or one too small.
 */
package media

import android.graphics.Bitmap

sealed class DetectionResult {
    data class Success(val bitmap: Bitmap) : DetectionResult()
    object BitmapDecodingError : DetectionResult()
    object SmallImageSize : DetectionResult()
}
