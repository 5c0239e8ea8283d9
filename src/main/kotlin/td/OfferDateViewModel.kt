package td

import android.app.Application
import androidx.lifecycle.MutableLiveData
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import datebottomsheet.DateSheetModel
import event.Event
import uimodel.NavigationCommand
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle
import javax.inject.Inject

/** The offer's pre-booking date: the ride is booked for that time, or for now. */
class OfferDateViewModel @Inject constructor(application: Application, private val bookings: BookingRepository) :
    BaseViewModel(application), DateSheetModel {

    override val dateError = MutableLiveData<Int?>()

    override fun onDateEntered(text: String) {
        // Text that does not parse sets the error and keeps the sheet open.
        val time = parsePickupTime(text) ?: return run { dateError.value = R.string.sheets_date_invalid }
        choose(time)
    }

    /**
     * A null pickup time books the ride for now.
     */
    override fun onNowSelected() = choose(null)

    private fun choose(time: ZonedDateTime?) {
        // The draft is saved before going back, so the offer page reads the new time.
        bookings.save(bookings.draft.copy(pickupTime = time))
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_offer))
    }

    companion object {
        /**
         * STRICT needs uuuu rather than yyyy, and it rejects impossible dates instead of adjusting
         * them. For example, 31/04/2025 10:00 fails while 30/04/2025 10:00 parses. HH is the
         * 24-hour clock.
         */
        private val FORMAT = DateTimeFormatter.ofPattern("dd/MM/uuuu HH:mm").withResolverStyle(ResolverStyle.STRICT)

        /** A time typed as day/month/year hour:minute, in the device's zone; null when it is not one or names no day (31/04). */
        fun parsePickupTime(text: String): ZonedDateTime? = try {
            // Surrounding spaces are allowed. The time is taken in the device's zone at the moment
            // of parsing.
            LocalDateTime.parse(text.trim(), FORMAT).atZone(ZoneId.systemDefault())
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
