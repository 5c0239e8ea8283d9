/*
 * Normalises the typed flight number. An unusable one sets flightError; otherwise the booking's
 * flight is replaced through savePrebooking.
 */
package prebooking

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import flight.FlightNumberModel
import flight.normalisedFlightNumber
import flights.FlightInfo
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The pre-booking edit's flight-number page. */
class EditPrebookingConfirmationFlightTrackerViewModel @Inject constructor(application: Application, private val bookings: BookingRepository) :
    BaseViewModel(application), FlightNumberModel {

    /** The pre-booking's flight number, which the page sets from its arguments. */
    override var flightNumber = ""
    /**
     * Holds a string resource id, which a valid entry does not clear.
     */
    override val flightError = MutableLiveData<Int?>()

    override fun onFlightNumberEntered(text: String) {
        // No save is launched when normalisation gives null.
        val number = normalisedFlightNumber(text) ?: return run { flightError.value = R.string.sheets_flight_number_invalid }
        // Replaces the whole FlightInfo with one built from the normalised number alone.
        viewModelScope.launch { savePrebooking(bookings) { it.copy(flight = FlightInfo(number)) } }
    }
}
