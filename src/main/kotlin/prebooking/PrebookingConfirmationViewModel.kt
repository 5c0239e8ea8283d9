/*
 * Takes the booking id from the confirmation graph's arguments and stores it in the repository,
 * then loads the rows. The edit and cancel pages each receive that id.
 */
package prebooking

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import result.RequestResult
import uimodel.NavigationCommand
import javax.inject.Inject
import app.navigation.BookingViewModel as Navigator
import booking.BookingViewModel as SharedViewModel

/** The pre-booking the confirmation was opened for (its booking id), as the server has it. */
class PrebookingConfirmationViewModel @Inject constructor(
    application: Application,
    private val bookings: BookingRepository,
    private val navigator: Navigator,
    private val details: PrebookingDetails,
) : BaseViewModel(application), PrebookingRowsModel {

    /**
     * These rows are built without an open callback, so none of them is tappable here.
     */
    override val rows = MutableLiveData<List<PrebookingRow>>()

    fun loadData() {
        // When the entry's arguments hold no booking id, the repository keeps whatever
        // prebookingId it already had.
        navigator.navHost()?.getBackStackEntry(R.id.nav_graph_booking_prebooking_confirmation)?.arguments
            ?.getString(SharedViewModel.BOOKING_ID)?.let { bookings.prebookingId = it }
        onResumed()
    }

    /** Shown afresh, its edits included. */
    fun onResumed() {
        // A failed load leaves the previous rows on screen.
        viewModelScope.launch {
            (bookings.prebooking() as? RequestResult.ResultSuccess)?.let { rows.value = details.rows(it.value) }
        }
    }

    fun onEdit() = open(R.id.nav_graph_booking_edit_prebooking_confirmation)

    fun onCancel() = open(R.id.nav_graph_booking_prebooking_confirmation_cancellation_reasons)

    private fun open(page: Int) {
        // Both pages get the repository's current prebookingId under SharedViewModel.BOOKING_ID.
        navigationEvents.value = Event(NavigationCommand.To(page, bundleOf(SharedViewModel.BOOKING_ID to bookings.prebookingId)))
    }
}
