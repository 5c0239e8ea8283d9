package pricecheck

import bookings.BookingRepository
import price.GetVehiclePriceUseCaseImpl
import result.DomainResult
import usecase.SuspendUseCase
import javax.inject.Inject

/** Asks the server again for the chosen vehicle's price: true when it is not the one quoted. */
class CheckPriceChangeUseCase @Inject constructor(
    private val bookings: BookingRepository,
    private val prices: GetVehiclePriceUseCaseImpl,
) : SuspendUseCase<Boolean> {
    override suspend fun execute(): DomainResult<Boolean> {
        // Fails when no vehicle is chosen, none was quoted, or no new price can be had.
        val vehicle = bookings.draft.vehicleType ?: return DomainResult.Failure()
        val quoted = bookings.quotes[vehicle.id] ?: return DomainResult.Failure()
        // This call stores the new price as the quote, so a second check compares with it.
        val now = prices.invoke(vehicle) ?: return DomainResult.Failure()
        // Only amounts are compared. For example, 12.50 quoted and 13.00 now gives true.
        return DomainResult.Success(now.amount != quoted.amount)
    }
}
