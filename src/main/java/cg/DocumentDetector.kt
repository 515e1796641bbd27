package cg

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import androidx.camera.core.ImageProxy
import kotlin.math.abs

/**
 * Finds a light document on a darker ground: pixels brighter than the middle of the frame's
 * brightness range make the document, and its corners are the bright pixels furthest out along
 * the two diagonals.
 */
class DocumentDetector {

    /** Reads the frame's brightness plane (the Y plane of YUV_420_888). */
    fun detect(image: ImageProxy): DetectionResult {
        val frame = checkNotNull(image.image) { "The frame has no image" }
        val plane = frame.planes[0]
        val buffer = plane.buffer
        val luma = IntArray(frame.width * frame.height) { i ->
            buffer.get((i / frame.width) * plane.rowStride + (i % frame.width) * plane.pixelStride).toInt() and 0xFF
        }
        return find(luma, frame.width, frame.height)
    }

    /**
     * The part of [bitmap] around the document found in it, [margin] pixels wider on each side,
     * with the corners scaled by [scaleX] and [scaleY]; null when there is no document.
     */
    fun crop(bitmap: Bitmap, scaleX: Float, scaleY: Float, margin: Int): Bitmap? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val luma = IntArray(pixels.size) {
            (0.299 * Color.red(pixels[it]) + 0.587 * Color.green(pixels[it]) + 0.114 * Color.blue(pixels[it])).toInt()
        }
        val result = find(luma, bitmap.width, bitmap.height)
        if (!result.isDocumentDetected) return null
        val left = (result.points.minOf { it.x } * scaleX).toInt().minus(margin).coerceAtLeast(0)
        val top = (result.points.minOf { it.y } * scaleY).toInt().minus(margin).coerceAtLeast(0)
        val right = (result.points.maxOf { it.x } * scaleX).toInt().plus(margin).coerceAtMost(bitmap.width)
        val bottom = (result.points.maxOf { it.y } * scaleY).toInt().plus(margin).coerceAtMost(bitmap.height)
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }

    private fun find(luma: IntArray, width: Int, height: Int): DetectionResult {
        val none = DetectionResult(false, emptyList(), width, height)
        val min = luma.minOrNull() ?: return none
        val max = luma.max()
        if (max - min < MIN_CONTRAST) return none
        val threshold = (min + max) / 2
        // Corners: top left has the least x + y, bottom right the most; top right has the most
        // x - y, bottom left the least.
        val corners = IntArray(4) { -1 }
        var bright = 0
        for (i in luma.indices) {
            if (luma[i] <= threshold) continue
            bright++
            val x = i % width
            val y = i / width
            if (corners[0] < 0 || x + y < sum(corners[0], width)) corners[0] = i
            if (corners[1] < 0 || x - y > diff(corners[1], width)) corners[1] = i
            if (corners[2] < 0 || x + y > sum(corners[2], width)) corners[2] = i
            if (corners[3] < 0 || x - y < diff(corners[3], width)) corners[3] = i
        }
        val points = corners.map { PointF((it % width).toFloat(), (it / width).toFloat()) }
        val area = quadArea(points)
        // A document covers a fair part of the frame, not all of it, and fills its outline.
        val frameArea = width * height
        if (bright > frameArea * MAX_COVER || area < frameArea * MIN_COVER || bright < area * MIN_FILL) return none
        return DetectionResult(true, points, width, height)
    }

    private fun sum(i: Int, width: Int) = i % width + i / width

    private fun diff(i: Int, width: Int) = i % width - i / width

    private fun quadArea(p: List<PointF>): Float =
        abs((0 until 4).sumOf { k -> (p[k].x * p[(k + 1) % 4].y - p[(k + 1) % 4].x * p[k].y).toDouble() }).toFloat() / 2

    private companion object {
        const val MIN_CONTRAST = 60
        const val MIN_COVER = 0.1f
        const val MAX_COVER = 0.95f
        const val MIN_FILL = 0.6f
    }
}
