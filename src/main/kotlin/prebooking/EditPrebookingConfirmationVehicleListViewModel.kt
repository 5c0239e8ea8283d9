/*
 * Lists the vehicles the fleets offer for the pre-booking's pickup and destination, minus the
 * current one. Picking one saves it as the booking's vehicle type.
 */
package prebooking

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiClient
import bookings.BookingRepository
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.launch
import model.FleetVehicle
import result.RequestResult
import result.requestResult
import vehicles.VehicleListModel
import javax.inject.Inject

/** The pre-booking edit's vehicle list: the other vehicles the fleets offer for its journey. */
class EditPrebookingConfirmationVehicleListViewModel @Inject constructor(
    application: Application,
    private val bookings: BookingRepository,
    private val api: ApiClient,
) : BaseViewModel(application), VehicleListModel {

    override val vehicles = MutableLiveData<List<FleetVehicle>>()

    /**
     * The given id is the vehicle already booked, which is left out of the list.
     */
    fun selectVehicle(vehicleId: String) {
        viewModelScope.launch {
            // When the pre-booking can't be loaded, the list is left as it was.
            val booking = (bookings.prebooking() as? RequestResult.ResultSuccess)?.value ?: return@launch
            // A missing pickup makes the `!!` throw inside requestResult, which turns it into a
            // failure rather than a crash.
            val fleets = requestResult { api.fleets(booking.pickup?.coordinates!!, booking.destination?.coordinates) }
            // Any failure becomes an empty list. For example, two fleets with vehicles a and b,
            // and with c, and vehicleId "b", give a and c.
            vehicles.value = (fleets as? RequestResult.ResultSuccess)?.value.orEmpty().flatMap { it.vehicles }.filter { it.id != vehicleId }
        }
    }

    override fun onVehicleSelected(vehicle: FleetVehicle) {
        // savePrebooking then navigates back or shows the refusal message.
        viewModelScope.launch { savePrebooking(bookings) { it.copy(vehicleType = vehicle) } }
    }
}
