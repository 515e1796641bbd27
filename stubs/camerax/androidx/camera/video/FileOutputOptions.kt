// Stands in for CameraX's FileOutputOptions (androidx.camera:camera-video, not served here).
package androidx.camera.video

import java.io.File

class FileOutputOptions private constructor(val file: File) {
    class Builder(private val file: File) {
        fun build() = FileOutputOptions(file)
    }
}
