package app.booking

import bookings.BookingRules
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NavigateToStartScreenCoroutine(private val viewModel: BookingViewModel) {

    suspend fun run() {
        // Returns before any booking lookup or navigation, so a skipped check leaves the current
        // screen and the active bookings badge untouched.
        if (viewModel.startScreenCheck.shouldSkip()) return

        // Load the bookings off the main thread, then navigate on the main thread
        val bookings = withContext(Dispatchers.IO) {
            createBookingInProgressCoroutine(viewModel)
        }
        // A null result or a list with no in-progress booking falls through to the post-trip tip
        // route.
        if (bookings?.filter { BookingRules.isInProgress(it) }?.isNotEmpty() == true) {
            withContext(Dispatchers.Main) {
                createNavigateLastActiveBookingCoroutine(viewModel, bookingList = bookings)
            }
        } else {
            withContext(Dispatchers.Main) {
                createNavigateTipPostTripCoroutine(viewModel)
            }
        }
        // The active bookings badge is refreshed after navigation, and only when the lookup returned a list.
        if (bookings != null) {
            viewModel.updateActiveBookingsBadge(bookings)
        }
    }
}
