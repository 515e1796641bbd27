package camera

/** A screen that opens the camera once its permissions are granted, asking for them first. */
interface CameraPermissionHandler {
    fun checkPermissionAndOpenCamera()
}
