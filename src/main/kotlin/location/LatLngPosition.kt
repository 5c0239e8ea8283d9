package location

data class LatLngPosition(val latitude: Double, val longitude: Double)
