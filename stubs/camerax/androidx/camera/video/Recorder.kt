// Stands in for CameraX's Recorder and PendingRecording (androidx.camera:camera-video, not served
// here).
package androidx.camera.video

import android.content.Context
import androidx.core.util.Consumer
import java.io.File
import java.util.concurrent.Executor

class Recorder private constructor() {
    internal var source: VideoCapture<*>? = null

    fun prepareRecording(context: Context, outputOptions: FileOutputOptions) = PendingRecording(this, outputOptions.file)

    class Builder {
        // The selector is ignored here, while in CameraX it sets the quality that gets recorded.
        fun setQualitySelector(qualitySelector: QualitySelector) = this

        fun build() = Recorder()
    }
}

class PendingRecording internal constructor(private val recorder: Recorder, private val file: File) {
    private var audio = false

    fun withAudioEnabled() = apply { audio = true }

    fun start(listenerExecutor: Executor, listener: Consumer<VideoRecordEvent>) =
        Recording(recorder.source, file, audio, listenerExecutor, listener)
}
