package shared

import android.app.Application
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject
import app.navigation.BookingViewModel as Navigator
import booking.BookingViewModel as SharedViewModel

/**
 * The pre-booking edit, shared through the activity by the edit pages (date, vehicle, flight,
 * addresses).
 */
class EditPrebookingSharedViewModel @Inject constructor(
    application: Application,
    private val bookings: BookingRepository,
    private val navigator: Navigator,
) : BaseViewModel(application) {

    /** The edit pages change the pre-booking that the edit was opened for. */
    fun applyChanges() {
        // The confirmation page must be on the back stack, because getBackStackEntry throws
        // otherwise. With no id in its arguments, prebookingId stays as it was.
        navigator.navHost()?.getBackStackEntry(R.id.nav_graph_booking_edit_prebooking_confirmation)?.arguments
            ?.getString(SharedViewModel.BOOKING_ID)?.let { bookings.prebookingId = it }
    }
}
