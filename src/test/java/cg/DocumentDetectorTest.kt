/*
 * Runs the document detector on two camera frames and checks whether a document is found. One
 * frame comes from SmartCaptureManager for the back lens, where a light card must be found at four
 * corners; the other is a synthetic dark luma frame, where nothing may be found. The first test
 * also switches auto-capture on and off around the detection and checks the flag each time. The
 * dark frame is an ImageProxy that is also its own ImageInfo and serves a single Y plane.
 */
package cg

import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.SceneFrame
import capture.SmartCaptureManager
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentDetectorTest {

    @Test
    fun findsTheCornersOfTheLightCardThatTheBackLensSees() {
        SmartCaptureManager.enable()
        assertTrue(SmartCaptureManager.isAutoCaptureEnabled())

        val result = SmartCaptureManager.getDocumentDetector().detect(SceneFrame(CameraSelector.LENS_FACING_BACK))

        assertTrue(result.isDocumentDetected)
        // The stand-in's card: 86% of the 480 px width, ID-1 proportions, centred in 480 x 640.
        val expected = listOf(34f to 190f, 446f to 190f, 446f to 450f, 34f to 450f)
        // Corners are compared in order, each coordinate within 2 px. zip pairs only as many
        // points as both lists hold, so extra detected points are not checked.
        expected.zip(result.points).forEach { (corner, point) ->
            assertEquals(corner.first, point.x, 2f)
            assertEquals(corner.second, point.y, 2f)
        }
        // Auto-capture is switched off again so that later tests start with it disabled.
        SmartCaptureManager.disable()
        assertFalse(SmartCaptureManager.isAutoCaptureEnabled())
    }

    @Test
    fun findsNothingInADarkFrame() {
        assertFalse(DocumentDetector().detect(darkFrame(480, 640)).isDocumentDetected)
    }

    private fun darkFrame(width: Int, height: Int) = object : ImageProxy, ImageInfo {
        override val image = object : Image() {
            private val luma = object : Plane() {
                override fun getRowStride() = width
                override fun getPixelStride() = 1
                // Row stride equals the width, so the buffer holds width × height bytes, 307200
                // for 480 × 640. The luma values cycle through 20 to 26, giving a dim, slightly
                // uneven image with no light region.
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(ByteArray(width * height) { (20 + it % 7).toByte() })
            }
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = width
            override fun getHeight() = height
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf<Plane>(luma)
            override fun close() = Unit
        }
        // The proxy returns itself as its ImageInfo, so the rotation the detector reads is this
        // object's 0.
        override val imageInfo: ImageInfo get() = this
        override val rotationDegrees = 0
        override fun close() = Unit
    }
}
