/*
 * Asks the server for the fleets that serve the current journey and maps the reply, or the
 * failure, to a FleetsResult.
 */
package fleet

import api.ApiClient
import api.ApiException
import fleetresult.FleetsResult
import journey.JourneyRepository
import model.Fleets
import javax.inject.Inject

interface GetFleetsUseCase {
    suspend fun invoke(): FleetsResult
}

/** The fleets that serve the journey being booked. */
class GetFleetsUseCaseImpl @Inject constructor(private val api: ApiClient, private val journeys: JourneyRepository) : GetFleetsUseCase {
    override suspend fun invoke(): FleetsResult {
        val journey = journeys.journey
        // Without a pickup point there is nothing to ask, so the journey counts as unavailable.
        val pickup = journey.pickupAddress?.coordinates ?: return FleetsResult.Unavailable
        return try {
            FleetsResult.Success(Fleets(api.fleets(pickup, journey.destinationAddress?.coordinates)))
        } catch (e: ApiException) {
            // Status 422 reads as unavailable; any other code counts as an error.
            if (e.code == 422) FleetsResult.Unavailable else FleetsResult.Error(e)
        } catch (e: Exception) {
            FleetsResult.Error(e)
        }
    }
}
