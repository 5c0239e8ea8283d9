/*
 * Re-submits the view model's current booking, keeping the visible page as it is.
 */
package app.booking

class CenterLocationCoroutine(private val viewModel: BookingViewModel) {
    suspend fun run() {
        viewModel.apply {
            updateBookingAsync(currentBooking, switchVisiblePage = false)
        }
    }
}
