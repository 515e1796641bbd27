// Stands in for CameraX's Quality (androidx.camera:camera-video, not served here).
package androidx.camera.video

class Quality private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val SD = Quality("SD")
        @JvmField val HD = Quality("HD")
        @JvmField val FHD = Quality("FHD")
        @JvmField val UHD = Quality("UHD")
        @JvmField val LOWEST = Quality("LOWEST")
        @JvmField val HIGHEST = Quality("HIGHEST")
    }
}
