package geocoder

import api.ApiClient
import location.LatLngPosition
import result.requestResult
import javax.inject.Inject

/** Addresses from the server: the one at a point, and those a search finds. */
class Geocoder @Inject constructor(private val api: ApiClient) {

    /**
     * The point goes to the server as one LatLngPosition, latitude first.
     */
    suspend fun reverse(latitude: Double, longitude: Double) = requestResult { api.reverseGeocode(LatLngPosition(latitude, longitude)) }

    suspend fun search(query: String) = requestResult { api.searchAddresses(query) }
}
