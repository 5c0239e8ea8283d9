package eta

import api.ApiClient
import location.LatLngPosition
import result.requestResult
import javax.inject.Inject

/** How many minutes the nearest free car needs to reach a point. */
data class EtaDuration(val minutes: Int)

/**
 * Asks the server how long a car needs to reach the given point.
 */
class EtaRepository @Inject constructor(private val api: ApiClient) {
    suspend fun fetchEta(latitude: Double, longitude: Double) = requestResult { api.pickupEta(LatLngPosition(latitude, longitude)) }
}
