// Stands in for CameraX's Camera and CameraInfo (androidx.camera:camera-core, not served here).
package androidx.camera.core

class Camera internal constructor(val cameraInfo: CameraInfo)

class CameraInfo internal constructor(val lensFacing: Int)
