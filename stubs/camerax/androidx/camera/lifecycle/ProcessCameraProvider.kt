// Stands in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, not served
// here): binds use cases to a lens of the stand-in camera and to a lifecycle; they run while it
// is started and are unbound when it is destroyed or on unbindAll.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraScene
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableSetOf<UseCase>()

    /** Whether the stand-in device has the lens: a back and a front one, unless a test took them away. */
    fun hasCamera(cameraSelector: CameraSelector) = cameraSelector.lensFacing in CameraScene.lenses

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        for (useCase in useCases) {
            if (bound.add(useCase)) useCase.bind(lifecycleOwner, cameraSelector.lensFacing)
        }
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) useCases.filter { bound.remove(it) }.forEach { it.unbind() }
        })
        return Camera(CameraInfo(cameraSelector.lensFacing))
    }

    fun unbindAll() {
        bound.forEach { it.unbind() }
        bound.clear()
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            CallbackToFutureAdapter.getFuture { it.set(instance) }
    }
}
