/*
 * Fetches vehicles near a position from the API, wraps them in NearbyVehicles and passes the call
 * through requestResult.
 */
package vehicles

import api.ApiClient
import location.LatLngPosition
import result.requestResult
import javax.inject.Inject

class VehicleRepository @Inject constructor(private val api: ApiClient) {

    /** The free cars near the point. */
    suspend fun nearby(position: LatLngPosition) = requestResult { NearbyVehicles(api.nearbyVehicles(position)) }
}
