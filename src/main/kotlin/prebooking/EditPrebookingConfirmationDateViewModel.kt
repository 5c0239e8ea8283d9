/*
 * Parses the typed text into a pickup time. A bad entry is reported through dateError; a good one
 * is saved through savePrebooking, which goes back to the edit page or shows the refusal.
 */
package prebooking

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import datebottomsheet.DateSheetModel
import event.Event
import kotlinx.coroutines.launch
import td.OfferDateViewModel
import uimodel.NavigationCommand
import javax.inject.Inject

/** The pre-booking edit's date sheet: the new pickup time; a pre-booking keeps one, so "now" changes nothing. */
class EditPrebookingConfirmationDateViewModel @Inject constructor(application: Application, private val bookings: BookingRepository) :
    BaseViewModel(application), DateSheetModel {

    /**
     * Holds a string resource id, or null. A later valid entry does not reset it here.
     */
    override val dateError = MutableLiveData<Int?>()

    override fun onDateEntered(text: String) {
        // When parsing fails, this sets the error and returns before any save is launched.
        val time = OfferDateViewModel.parsePickupTime(text) ?: return run { dateError.value = R.string.sheets_date_invalid }
        viewModelScope.launch { savePrebooking(bookings) { it.copy(pickupTime = time) } }
    }

    override fun onNowSelected() {
        // Goes back to the edit page without saving, leaving the pickup time as it was.
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_edit_prebooking_confirmation))
    }
}
