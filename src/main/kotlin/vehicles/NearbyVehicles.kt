/*
 * Free vehicles near a point, where each vehicle's position and bearing may be unknown.
 */
package vehicles

import location.Coordinates

data class NearbyVehicle(val id: String, val coordinates: Coordinates?, val bearing: Float?)

data class NearbyVehicles(val vehicles: List<NearbyVehicle>)
