package callback

import locationdata.LocationData

/** Gets each fix of the location updates, or what stopped them. */
interface LocationCallback {
    fun onLocationChange(locationData: LocationData)

    fun onLocationFetchException(exception: Exception)
}
