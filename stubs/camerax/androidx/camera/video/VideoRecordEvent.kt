// Stands in for CameraX's VideoRecordEvent and OutputResults (androidx.camera:camera-video, not
// served here).
package androidx.camera.video

import android.net.Uri

sealed class VideoRecordEvent {
    class Start internal constructor() : VideoRecordEvent()

    /**
     * Carries no recording stats, while CameraX's Status reports bytes and duration.
     */
    class Status internal constructor() : VideoRecordEvent()

    class Finalize internal constructor(val outputResults: OutputResults, val error: Int) : VideoRecordEvent() {
        companion object {
            const val ERROR_NONE = 0
            const val ERROR_FILE_SIZE_LIMIT_REACHED = 2
            const val ERROR_SOURCE_INACTIVE = 4
            const val ERROR_INVALID_OUTPUT_OPTIONS = 5
            const val ERROR_ENCODING_FAILED = 6
            const val ERROR_NO_VALID_DATA = 8
        }
    }
}

class OutputResults internal constructor(val outputUri: Uri)
