// Stands in for CameraX's CameraSelector (androidx.camera:camera-core, not served here).
package androidx.camera.core

class CameraSelector private constructor(internal val lensFacing: Int) {

    class Builder {
        /**
         * Unset, the facing here is the back lens, whereas CameraX's builder without
         * requireLensFacing filters on no facing at all.
         */
        private var lensFacing = LENS_FACING_BACK

        fun requireLensFacing(lensFacing: Int) = apply { this.lensFacing = lensFacing }

        fun build() = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}
