/*
 * Runs a CameraX analysis pipeline that throttles camera frames, runs document detection on a
 * background coroutine and delivers each result to a caller-supplied callback on the main thread.
 * Callers decide when to call startTimer; after 700 ms the timer fires the take-picture callback
 * unless a cooldown is active. setInCooldown raises the cooldown flag and startCooldown clears it
 * 700 ms later. reset cancels the timer and drops both callbacks, so later detections and timer
 * firings reach no caller.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.smart_capture

import android.app.Application
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import com.bravirex.metamap_sdk.DimensionResourceIds
import cg.DetectionResult
import cg.DocumentDetector
import capture.SmartCaptureManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentSmartProcessor(
    private val application: Application,
    private val smartCaptureManager: SmartCaptureManager
) {

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Fetched once, on the first frame or crop, and reused after that.
     */
    private val smartCaptureProvider  by lazy {
        smartCaptureManager.getDocumentDetector()
    }
    /**
     * Set at construction, so frames in the first 200 ms after construction are also dropped.
     */
    private var lastFrameTime = System.currentTimeMillis()

    private var timer: CountDownTimer? = null

    var timerRunning = false

    private var inCooldown = false

    private var documentDetectionBody: ((DetectionResult?) -> Unit)? = { }
    var pictureTaken = false
        private set

    private var takePictureBody: (() -> Unit)? = { }

    private fun getSmartCapture() : DocumentDetector? {
        return smartCaptureProvider
    }

    /**
     * Does nothing while in cooldown, so a timer that finishes during a cooldown takes no picture.
     */
    private fun takePicture() {
        if (inCooldown) return

        cancelTimer()

        takePictureBody?.invoke()
        pictureTaken = true
    }

    private fun processFrame(image: ImageProxy) {
        val currentTimeStamp = System.currentTimeMillis()
        // Accepts at most one frame per 200 ms. With frames at 0, 150 and 260 ms, the frame at 150
        // is dropped because 150 < 200, and the frame at 260 is accepted. Dropped frames must be
        // closed, or CameraX stops sending new ones.
        if (currentTimeStamp - lastFrameTime < 200) {
            image.close()
            return
        }
        lastFrameTime = currentTimeStamp

        scope.launch {
            try {
                val detection = getSmartCapture()?.detect(image)
                withContext(Dispatchers.Main) {
                    documentDetectionBody?.invoke(detection)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    documentDetectionBody?.invoke(null)
                }
            }
            // Closed only after the callback returns, so the analyzer gets no newer frame until
            // detection is finished.
            image.close()
        }
    }

    fun cancelTimer() {
        // Guards against cancelling a timer that has already finished or was never started.
        if (!timerRunning) return
        timerRunning = false
        timer?.cancel()
    }

    fun createImageAnalysis(
        reqWidth: Int,
        reqHeight: Int
    ): ImageAnalysis {

        // Clears the flag so a new analysis session can capture again.
        pictureTaken = false

        val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(
            ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
        ).setTargetResolution(
            Size(reqWidth, reqHeight)
        ).setTargetRotation(Surface.ROTATION_0).build()

        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(application)) {
            processFrame(it)
        }

        return imageAnalysis
    }

    fun cropBitmap(
        sourceImage: Bitmap
    ): Bitmap? {

        // getDimension returns pixels for this device's density, truncated to an Int.
        val offset = application.resources.getDimension(DimensionResourceIds._10sdp).toInt()
        return getSmartCapture()?.crop(sourceImage, 1f, 1f, offset)
    }

    fun startCooldown() {
        // Only clears the flag; callers set it with setInCooldown(true) beforehand.
        HandlerCompat.postDelayed(
            Handler(Looper.getMainLooper()),
            { resetCooldown() },
            null,
            COOLDOWN
        )
    }

    private fun resetCooldown() {
        inCooldown = false
    }

    fun setInCooldown(inCooldown: Boolean) {
        this.inCooldown = inCooldown
    }

    fun setDocumentDetectionBody(
        documentDetectionBody: (DetectionResult?) -> Unit
    ) {
        this.documentDetectionBody = documentDetectionBody
    }

    fun setTakePictureBody(
        takePictureBody: () -> Unit
    ) {
        this.takePictureBody = takePictureBody
    }

    fun startTimer() {
        timerRunning = true
        // Ticks are ignored; only onFinish matters, which takes the picture after COOLDOWN ms.
        timer =
            object : CountDownTimer(COOLDOWN, 100) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    timerRunning = false
                    takePicture()
                }
            }.start()
    }

    fun reset() {
        cancelTimer()
        documentDetectionBody = null
        takePictureBody = null
    }

    companion object {
        private const val COOLDOWN = 700L // MS
    }
}
