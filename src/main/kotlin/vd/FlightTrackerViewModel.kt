/*
 * Reads and saves the flight number on the booking draft. If normalisedFlightNumber rejects the
 * text, an error is set and the draft and page stay as they are. A valid number is saved and the
 * page goes back within the offer graph.
 */
package vd

import android.app.Application
import androidx.lifecycle.MutableLiveData
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import flight.FlightNumberModel
import flight.normalisedFlightNumber
import flights.FlightInfo
import uimodel.NavigationCommand
import javax.inject.Inject

/** The offer's flight number: the driver follows the flight the passenger arrives on. */
class FlightTrackerViewModel @Inject constructor(application: Application, private val bookings: BookingRepository) :
    BaseViewModel(application), FlightNumberModel {

    /**
     * Read from the draft on each access; empty when no flight is set.
     */
    override val flightNumber get() = bookings.draft.flight?.flightNumber.orEmpty()
    override val flightError = MutableLiveData<Int?>()

    override fun onFlightNumberEntered(text: String) {
        val number = normalisedFlightNumber(text) ?: return run { flightError.value = R.string.sheets_flight_number_invalid }
        // Replaces any earlier flight info with one holding only the normalised number.
        bookings.save(bookings.draft.copy(flight = FlightInfo(number)))
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_offer))
    }
}
