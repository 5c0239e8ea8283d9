package price

import api.ApiClient
import bookings.BookingRepository
import journey.JourneyRepository
import model.FleetVehicle
import model.Price
import javax.inject.Inject

/**
 * Null when no price could be had.
 */
interface GetVehiclePriceUseCase {
    suspend fun invoke(vehicle: FleetVehicle): Price?
}

/** The vehicle's price for the journey at the chosen time, kept as the price quoted; null when it can't be had. */
class GetVehiclePriceUseCaseImpl @Inject constructor(
    private val api: ApiClient,
    private val journeys: JourneyRepository,
    private val bookings: BookingRepository,
) : GetVehiclePriceUseCase {
    /**
     * Any exception, a missing pickup included, gives null and stores no quote.
     */
    override suspend fun invoke(vehicle: FleetVehicle): Price? = try {
        val journey = journeys.journey
        // The quote replaces any earlier one for this vehicle id.
        api.price(vehicle.id, journey.pickupAddress!!.coordinates!!, journey.destinationAddress?.coordinates, bookings.draft.pickupTime)
            .also { bookings.quotes[vehicle.id] = it }
    } catch (e: Exception) {
        null
    }
}
