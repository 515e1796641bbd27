// Stands in for CameraX's Preview (androidx.camera:camera-core, not served here): while bound it
// shows the stand-in scene of its lens on the surface provider (a PreviewView).
package androidx.camera.core

import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.LifecycleOwner

class Preview private constructor() : UseCase() {
    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
        show()
    }

    override fun bind(owner: LifecycleOwner, lensFacing: Int) {
        super.bind(owner, lensFacing)
        show()
    }

    override fun unbind() {
        super.unbind()
        show()
    }

    private fun show() {
        surfaceProvider?.onSurfaceRequested(lensFacing?.let {
            Bitmap.createBitmap(CameraScene.pixels(it), CameraScene.WIDTH, CameraScene.HEIGHT, Bitmap.Config.ARGB_8888)
        })
    }

    /** Shows what the camera sees, or nothing (null) once the camera stops. */
    fun interface SurfaceProvider {
        fun onSurfaceRequested(picture: Bitmap?)
    }

    class Builder {
        fun setTargetResolution(resolution: Size) = this

        fun build() = Preview()
    }
}
