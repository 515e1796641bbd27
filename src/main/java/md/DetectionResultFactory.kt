/*
 * Converts a camera Image into a DetectionResult in a single pass: it checks the format, converts
 * each pixel to ARGB, rotates the frame, trims it to an even width, then copies it.
 */
package md

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.media.Image
import media.DetectionResult

/**
 * Turns a camera frame (YUV_420_888) into an upright RGB_565 bitmap of even width, the form
 * that FaceProcessor needs.
 */
internal object DetectionResultFactory {

    fun create(image: Image, rotationDegrees: Int): DetectionResult {
        // Any other format gives BitmapDecodingError without reading the planes.
        if (image.format != ImageFormat.YUV_420_888) return DetectionResult.BitmapDecodingError
        val width = image.width
        val height = image.height
        // U and V offsets both use the second plane's strides; YUV_420_888 guarantees the U and V
        // planes share row and pixel stride.
        val (yPlane, chromaPlane) = image.planes
        val (yBuffer, uBuffer, vBuffer) = image.planes.map { it.buffer }
        val argb = IntArray(width * height) { i ->
            val row = i / width
            val col = i % width
            val y = yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xFF
            // Chroma is subsampled by two in both directions, so pixel (row 5, col 7) reads chroma
            // sample (2, 3).
            val chroma = row / 2 * chromaPlane.rowStride + col / 2 * chromaPlane.pixelStride
            // Subtracting 128 centres U and V on zero, as the full-range BT.601 conversion below
            // expects.
            val u = (uBuffer.get(chroma).toInt() and 0xFF) - 128
            val v = (vBuffer.get(chroma).toInt() and 0xFF) - 128
            val r = (y + 1.402f * v).toInt().coerceIn(0, 255)
            val g = (y - 0.344136f * u - 0.714136f * v).toInt().coerceIn(0, 255)
            val b = (y + 1.772f * u).toInt().coerceIn(0, 255)
            (0xFF shl 24) or (r shl 16) or (g shl 8) or b
        }
        val frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
        // The filter flag smooths the rotation; for 90 or 270 degrees the width and height swap.
        val upright = Bitmap.createBitmap(
            frame, 0, 0, width, height, Matrix().apply { postRotate(rotationDegrees.toFloat()) }, true
        )
        // An odd width drops its last column, so 481 becomes 480.
        val evenWidth = upright.width - upright.width % 2
        return DetectionResult.Success(
            Bitmap.createBitmap(upright, 0, 0, evenWidth, upright.height).copy(Bitmap.Config.RGB_565, false)
        )
    }
}
