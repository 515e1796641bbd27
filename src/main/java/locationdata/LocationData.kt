package locationdata

import kotlinx.serialization.Serializable

/** One location fix of the device, as the location step uploads it. */
@Serializable
data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float = 0f,
    val timestamp: Long = 0L,
)
