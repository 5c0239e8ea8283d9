/*
 * A point's latitude and longitude, compared by value and Java-serializable.
 */
package location

import java.io.Serializable

data class LatLngPosition(val latitude: Double, val longitude: Double) : Serializable
