/*
 * Runs the face detectors against Robolectric's CameraX. CameraFaceDetector gets its frames
 * through an ImageAnalysis bound to the front lens, and DocumentFaceDetector gets bitmaps decoded
 * from a picture taken with the back lens. Both tests bind use cases to a LifecycleOwner that is
 * kept RESUMED, so the camera opens as soon as it is bound. runCamera lets the camera work that
 * was posted to the main looper run.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.face_detection

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import dispatchers.CoroutineDispatcherProvider
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaceDetectorsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val camera = ProcessCameraProvider.getInstance(app).get()
    private val owner = object : LifecycleOwner {
        // RESUMED from the start, so bindToLifecycle opens the camera right away.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle() = registry
    }

    /**
     * Each call waits 50 ms for the camera's background work, then runs everything queued on the
     * main looper.
     */
    private fun runCamera() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun lens(facing: Int) = CameraSelector.Builder().requireLensFacing(facing).build()

    @Test
    fun cameraFaceDetectorReportsTheFrontLensFaceOnce() {
        val reports = CopyOnWriteArrayList<Boolean>()
        val detector = CameraFaceDetector(app, CoroutineDispatcherProvider())
        // Records each value the detector reports, in order.
        detector.setFaceDetectionBody { reports += it }
        camera.bindToLifecycle(owner, lens(CameraSelector.LENS_FACING_FRONT), detector.createImageAnalysis())
        // Up to 10 s for the first report, then a second more of frames that show the same face
        repeat(200) { if (reports.size < 2) runCamera() }
        repeat(20) { runCamera() }
        camera.unbindAll()
        // Exactly two reports are expected: no face at first, then a face. The later frames of the
        // same face must add nothing.
        assertEquals(listOf(false, true), reports)
    }

    @Test
    fun documentFaceDetectorFindsTheCardPhotoAlsoTurned() = runBlocking {
        val capture = ImageCapture.Builder().build()
        camera.bindToLifecycle(owner, lens(CameraSelector.LENS_FACING_BACK), capture)
        val file = File(app.cacheDir, "card.jpg")
        val saved = CountDownLatch(1)
        // The executor { it.run() } runs the save callback on the thread that delivers it.
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), { it.run() },
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) = saved.countDown()
                override fun onError(exception: ImageCaptureException) = throw exception
            })
        // Waits up to 20 s for the JPEG to be written.
        assertTrue(saved.await(20, TimeUnit.SECONDS))
        val card = BitmapFactory.decodeFile(file.path)
        // The card rotated by 90 degrees. The last argument of createBitmap turns on filtering.
        val turned = Bitmap.createBitmap(card, 0, 0, card.width, card.height, Matrix().apply { postRotate(90f) }, true)
        // A plain light-grey bitmap of the same size, in which no face must be found.
        val blank = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }

        assertTrue(DocumentFaceDetector().detectFace(card))
        assertTrue(DocumentFaceDetector().detectFace(turned))
        assertFalse(DocumentFaceDetector().detectFace(blank))
    }
}
