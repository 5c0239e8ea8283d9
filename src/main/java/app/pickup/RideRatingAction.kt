/*
 * Launches rateRide for the ride on the IO dispatcher and calls onRatingCompleted when that job
 * ends, whether it completes, fails or is cancelled.
 */
package app.pickup

import androidx.lifecycle.viewModelScope
import booking.BookingDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RideRatingAction(
    private val viewModel: PickupViewModel,
    private val ride: BookingDraft
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            rateRide(viewModel, ride)
        }.invokeOnCompletion {
            onRatingCompleted(viewModel)
        }
    }
}
