/*
 * Handles a delivery chip tap: it awaits the tracking call for the chip event, then confirms the
 * destination.
 */
package app.pickup

import com.belronex.passengerapp.presentation.base.trackSuspend
import wb.DeliveryChipEvent

class DeliveryChipSelected(
    private val viewModel: PickupViewModel,
) {
    suspend fun handle() {
        trackSuspend(viewModel.eventTracker, DeliveryChipEvent)
        viewModel.onDestinationConfirmed()
    }
}
