package prebooking

import bookings.BookingDraft
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import result.RequestResult
import uimodel.MessageModel
import uimodel.NavigationCommand

/**
 * An edit page's change, saved on the server with the pre-booking; then back to the edit page,
 * or a message that the server refused it.
 */
suspend fun BaseViewModel.savePrebooking(bookings: BookingRepository, change: (BookingDraft) -> BookingDraft) {
    // Either way exactly one event is posted: navigation back, or a dialog.
    when (bookings.updatePrebooking(change)) {
        is RequestResult.ResultSuccess -> navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_edit_prebooking_confirmation))
        is RequestResult.FailureResult -> dialogEvents.value = Event(MessageModel(R.string.prebooking_change_refused))
    }
}
