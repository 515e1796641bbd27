// Stands in for CameraX's VideoCapture (androidx.camera:camera-video, not served here): the use
// case whose lens and lifecycle a Recorder's recordings follow.
package androidx.camera.video

import androidx.camera.core.UseCase

class VideoCapture<T : Recorder> private constructor(val output: T) : UseCase() {
    init {
        output.source = this
    }

    companion object {
        @JvmStatic
        fun <T : Recorder> withOutput(videoOutput: T) = VideoCapture(videoOutput)
    }
}
