/*
 * Stores the chosen vehicle type, or none for null, by saving a copy of the booking draft with
 * only vehicleType replaced.
 */
package selection

import bookings.BookingRepository
import model.FleetVehicle
import javax.inject.Inject

interface SaveSelectedVehicleUseCase {
    suspend fun invoke(vehicle: FleetVehicle?)
}

class SaveSelectedVehicleUseCaseImpl @Inject constructor(private val bookings: BookingRepository) : SaveSelectedVehicleUseCase {
    override suspend fun invoke(vehicle: FleetVehicle?) = bookings.save(bookings.draft.copy(vehicleType = vehicle))
}
