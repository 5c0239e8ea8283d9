/*
 * When a map move starts, clears the address with loading shown, cancels any running location job
 * and sets locate-me active.
 */
package app.booking

import com.belronex.passengerapp.presentation.base.BaseViewModel

class NotifyMapMoveStartedReference(private val baseViewModel: BaseViewModel) : () -> Unit {

    override fun invoke() {
        // Throws ClassCastException unless the given view model is a BookingViewModel.
        val viewModel = baseViewModel as BookingViewModel
        viewModel.setAddressAndLoading(null, showLoading = true)
        viewModel.locationJob?.cancel(null)
        viewModel.locateMeActive.set(true)
        viewModel.currentBooking.trackingInfo
    }
}
