/*
 * Posts a badge state to the view model, marking bookings active only when the list is non-null
 * and non-empty.
 */
package app.booking

import badge.BadgeState
import booking.BookingDraft

class ActiveBookingsBadgeCoroutine(private val viewModel: BookingViewModel, private val bookings: List<BookingDraft>?, private val title: String) {
    operator fun invoke() {
        val hasActiveBookings = !bookings.isNullOrEmpty()
        viewModel.badgeLiveData.postValue(BadgeState(hasActiveBookings, title))
    }
}
