// Stands in for the native face finder behind android.media.FaceDetector, which Robolectric
// lacks: a face is a connected skin-coloured region of face proportions (an upright oval).
package shadows

import android.graphics.Bitmap
import android.graphics.Color
import android.media.FaceDetector
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(FaceDetector::class)
class ShadowFaceDetector {
    @RealObject
    private lateinit var detector: FaceDetector
    private var width = 0
    private var height = 0

    @Implementation
    fun __constructor__(width: Int, height: Int, maxFaces: Int) {
        // maxFaces is ignored, so only the array's length caps the count, while the platform also
        // caps it at maxFaces.
        this.width = width
        this.height = height
    }

    @Implementation
    fun findFaces(bitmap: Bitmap, faces: Array<FaceDetector.Face?>): Int {
        require(bitmap.width == width && bitmap.height == height) { "bitmap size doesn't match initialization" }
        require(bitmap.config == Bitmap.Config.RGB_565 && width % 2 == 0) { "only RGB_565 bitmaps of even width" }
        val skin = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
            .map { isSkin(it) }.toBooleanArray()
        var found = 0
        for (start in skin.indices) {
            if (found == faces.size) break
            if (!skin[start]) continue
            // Flood-fill the region, clearing it, and note its area and bounds.
            var area = 0
            var left = width
            var right = 0
            var top = height
            var bottom = 0
            val pending = ArrayDeque(listOf(start))
            skin[start] = false
            while (pending.isNotEmpty()) {
                val i = pending.removeLast()
                val x = i % width
                val y = i / width
                area++
                left = minOf(left, x)
                right = maxOf(right, x)
                top = minOf(top, y)
                bottom = maxOf(bottom, y)
                for (next in intArrayOf(if (x > 0) i - 1 else -1, if (x < width - 1) i + 1 else -1, i - width, i + width)) {
                    if (next in skin.indices && skin[next]) {
                        skin[next] = false
                        pending.add(next)
                    }
                }
            }
            val w = right - left + 1
            val h = bottom - top + 1
            // Region shape alone decides here: a 40 by 56 region of 1700 pixels gives ratio 1.4
            // and fill 0.76, both in range.
            if (w >= MIN_WIDTH && h.toFloat() / w in 1.1f..1.7f && area.toFloat() / (w * h) in 0.65f..0.9f) {
                faces[found++] = face(left + w / 2f, top + h * 0.4f, w * 0.42f)
            }
        }
        return found
    }

    /** A face whose eyes' midpoint is at (x, y), [eyesDistance] apart. */
    private fun face(x: Float, y: Float, eyesDistance: Float) = ReflectionHelpers.callConstructor(
        FaceDetector.Face::class.java, ClassParameter.from(FaceDetector::class.java, detector)
    ).apply {
        // Confidence is fixed at 0.5, while the platform scores each face.
        ReflectionHelpers.setField(this, "mConfidence", 0.5f)
        ReflectionHelpers.setField(this, "mMidPointX", x)
        ReflectionHelpers.setField(this, "mMidPointY", y)
        ReflectionHelpers.setField(this, "mEyesDist", eyesDistance)
    }

    private fun isSkin(colour: Int): Boolean {
        val r = Color.red(colour)
        val g = Color.green(colour)
        val b = Color.blue(colour)
        return r > 95 && g > 40 && b > 20 && r - g > 15 && r > b && r - minOf(g, b) > 15
    }

    private companion object {
        const val MIN_WIDTH = 16
    }
}
