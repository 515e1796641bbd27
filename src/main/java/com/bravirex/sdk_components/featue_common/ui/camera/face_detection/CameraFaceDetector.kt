/*
 * Turns CameraX frames into a face or no-face signal for a listener. createImageAnalysis resets
 * the state, builds a new FaceProcessor and installs an analyzer that hands each frame to a
 * coroutine on the default dispatcher. That coroutine throttles frames, converts them with
 * DetectionResultFactory and asks the processor about the resulting bitmap. The listener set
 * through setFaceDetectionBody is called on dispatcher.main, and only when the state flips.
 * release stops further analysis and drops the listener, while resetDetection clears the stop flag
 * again.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.face_detection

import android.annotation.SuppressLint
import android.app.Application
import androidx.camera.core.ImageAnalysis
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.DetectionResult
import md.DetectionResultFactory
import dispatchers.DispatcherProvider
import ud.FaceProcessor

internal class CameraFaceDetector(
    private val application: Application,
    private val dispatcher: DispatcherProvider
) {

    /**
     * Replaced on each createImageAnalysis call; while it is null, hasFace falls back to false.
     */
    private var faceProcessor: FaceProcessor? = null
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Starts at construction, so frames in the first 300 ms after the detector is created are
     * skipped; it is only moved forward after a Success result.
     */
    private var lastAnalysisTime = System.currentTimeMillis()
    private var faceDetected = false
    private var stopped = false

    /**
     * The default is a no-op; it is null after release, so later invokes do nothing.
     */
    private var faceDetectionBody: ((Boolean) -> Unit)? = {}

    fun setFaceDetectionBody(faceDetectionBody: (Boolean) -> Unit) {
        this.faceDetectionBody = faceDetectionBody
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun createImageAnalysis(): ImageAnalysis {
        resetDetection()
        faceProcessor = FaceProcessor()
        val imageAnalysis = ImageAnalysis.Builder()
            .build()
        // The main executor only launches the coroutine; the frame itself is processed on the
        // scope's default dispatcher.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(application)) { imageProxy ->
            scope.launch {
                if (stopped) return@launch

                // Analyse at most one frame every 300 ms
                val timeDelta = System.currentTimeMillis() - lastAnalysisTime
                if (timeDelta < 300) {
                    imageProxy.close()
                    return@launch
                }

                val inputImage = imageProxy.image ?: return@launch
                // Any result other than Success reports true on every such frame, and records it,
                // so that the next frame without a face is a change again.
                when (val result = DetectionResultFactory.create(inputImage, imageProxy.imageInfo.rotationDegrees)) {
                    is DetectionResult.Success -> {
                        val hasFaces = faceProcessor?.hasFace(result.bitmap) ?: false
                        // For example, two consecutive frames with a face call the listener once,
                        // with true.
                        if (faceDetected != hasFaces) {
                            faceDetected = hasFaces
                            withContext(dispatcher.main) {
                                faceDetectionBody?.invoke(hasFaces)
                            }
                        }
                        lastAnalysisTime = System.currentTimeMillis()
                    }
                    else -> {
                        faceDetected = true
                        withContext(dispatcher.main) { faceDetectionBody?.invoke(true) }
                    }
                }

                // Closing the proxy lets CameraX deliver the next frame.
                imageProxy.close()
            }
        }
        return imageAnalysis
    }

    fun resetDetection() {
        stopped = false
        faceDetected = false
        // Tells the current listener there is no face before any frame has been analysed.
        faceDetectionBody?.invoke(false)
    }

    fun release() {
        stopped = true
        faceDetectionBody = null
    }
}
