/*
 * Suspending wrapper that calls the view model's loadCurrentBooking function.
 */
package pairing.ui

class FetchCurrentBookingJob(
    private val viewModel: PaymentViewModel,
) {
    suspend fun run() {
        viewModel.loadCurrentBooking.invoke()
    }
}
