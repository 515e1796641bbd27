package model

/** How many times the start screen's location fetch tries for a fix. */
data class LocationRequestParams(val retryCount: Int)
