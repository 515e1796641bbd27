package request

/** One request for the current location, given up after [timeout] milliseconds. */
data class LocationRequest(val timeout: Long)
