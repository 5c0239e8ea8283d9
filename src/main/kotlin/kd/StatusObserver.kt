package kd

import androidx.lifecycle.Observer
import com.belronex.booking.presentation.ridetracking.presentation.awaiting.WaitingConfirmationFragment
import pe.WaitingConfirmationStatus

/**
 * Hands each status of the booking to the page's content.
 * variant: which of the observer's forms the page uses; it has only one.
 */
class StatusObserver(private val fragment: WaitingConfirmationFragment, variant: Int) : Observer<WaitingConfirmationStatus> {
    override fun onChanged(value: WaitingConfirmationStatus) {
        // Writes to shownStatus instead of drawing, so the content redraws from the view model's
        // state.
        fragment.viewModel.shownStatus.value = value
    }
}
