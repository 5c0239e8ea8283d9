package vehicle

import bookings.BookingRepository
import model.FleetVehicle
import result.DomainResult
import javax.inject.Inject

interface GetDefaultVehicleUseCase {
    suspend fun invoke(hint: String?): DomainResult<FleetVehicle>
}

/** The vehicle last chosen on the offer; none until one is. */
class GetDefaultVehicleUseCaseImpl @Inject constructor(private val bookings: BookingRepository) : GetDefaultVehicleUseCase {
    /**
     * Failure means the draft has no vehicle type yet, whatever the hint.
     */
    override suspend fun invoke(hint: String?): DomainResult<FleetVehicle> =
        bookings.draft.vehicleType?.let { DomainResult.Success(it) } ?: DomainResult.Failure()
}
