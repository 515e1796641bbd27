package location

/** What the location step has done so far in this session. */
class LocationUpdateRuntimeRepo {
    var isPermissionRequested: Boolean = false
    var isLocationUploaded: Boolean = false
}
