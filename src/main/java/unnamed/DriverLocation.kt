package unnamed

/** A point on the map (latitude, longitude in degrees). */
data class DriverLocation(val latitude: Double, val longitude: Double)
