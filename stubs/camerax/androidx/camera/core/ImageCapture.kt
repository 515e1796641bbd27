// Stands in for CameraX's ImageCapture (androidx.camera:camera-core, not served here): a capture
// writes the stand-in scene as a JPEG to the given file, or hands it over as an image.
package androidx.camera.core

import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

class ImageCapture private constructor() : UseCase() {

    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val lensFacing = lensFacing ?: return executor.execute { callback.onError(notBound()) }
        CameraScene.worker.execute {
            val file = outputFileOptions.file
            try {
                file.writeBytes(CameraScene.jpeg(lensFacing))
                executor.execute { callback.onImageSaved(OutputFileResults(Uri.fromFile(file))) }
            } catch (e: IOException) {
                executor.execute { callback.onError(ImageCaptureException(ERROR_FILE_IO, e.message, e)) }
            }
        }
    }

    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val lensFacing = lensFacing ?: return executor.execute { callback.onError(notBound()) }
        // The in-memory capture hands over a YUV_420_888 frame with rotation 0, whereas CameraX by
        // default delivers a JPEG image.
        executor.execute { callback.onCaptureSuccess(SceneFrame(lensFacing)) }
    }

    /**
     * Unbound captures fail with ERROR_CAMERA_CLOSED in this stub, whereas CameraX gives
     * ERROR_INVALID_CAMERA for a use case not bound to a camera.
     */
    private fun notBound() = ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)

    class OutputFileOptions private constructor(internal val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults internal constructor(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) = image.close()

        open fun onError(exception: ImageCaptureException) = Unit
    }

    class Builder {
        fun build() = ImageCapture()
    }

    companion object {
        const val ERROR_FILE_IO = 1
        const val ERROR_CAMERA_CLOSED = 3
    }
}
