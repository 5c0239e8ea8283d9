package schedule

import bookings.BookingRepository
import java.time.ZonedDateTime
import javax.inject.Inject

interface GetPickupTimeUseCase {
    suspend fun invoke(): ZonedDateTime?
}

/** When the ride is pre-booked for; null for a ride now. */
class GetPickupTimeUseCaseImpl @Inject constructor(private val bookings: BookingRepository) : GetPickupTimeUseCase {
    /**
     * Read from the current draft, so it reflects the last saved choice.
     */
    override suspend fun invoke() = bookings.draft.pickupTime
}
