package locationdata

import android.location.Location

object LocationDataFactory {
    /** A location with no accuracy, such as the default one a skip sends. */
    fun create(latitude: Double, longitude: Double, timestamp: Long): LocationData =
        LocationData(latitude, longitude, timestamp = timestamp)

    fun create(location: Location): LocationData =
        LocationData(location.latitude, location.longitude, location.accuracy, location.time)
}
