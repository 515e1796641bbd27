// Stands in for CameraX's UseCase (androidx.camera:camera-core, not served here): the base of
// what ProcessCameraProvider binds to a lens and a lifecycle.
package androidx.camera.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

abstract class UseCase {
    /** The lens this use case is bound to, null while unbound. */
    @Volatile
    internal var lensFacing: Int? = null
        private set
    @Volatile
    private var owner: LifecycleOwner? = null

    /** Bound, and its lifecycle at least started: the camera runs for it. */
    internal val isActive
        get() = lensFacing != null && owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    internal open fun bind(owner: LifecycleOwner, lensFacing: Int) {
        this.owner = owner
        this.lensFacing = lensFacing
    }

    internal open fun unbind() {
        owner = null
        lensFacing = null
    }
}
