package observers

import androidx.lifecycle.Observer
import com.belronex.booking.presentation.ridetracking.presentation.pending.PendingRideTrackingFragment
import pendingridetracking.PendingRideTrackingState

/**
 * Hands each state of the pending ride to the page's content.
 * variant: which of the observer's forms the page uses; it has only one.
 */
class PendingStateObserver(private val fragment: PendingRideTrackingFragment, variant: Int) : Observer<PendingRideTrackingState> {
    /**
     * Every state is passed on, repeats included; shownState is what the page's content reads.
     */
    override fun onChanged(value: PendingRideTrackingState) {
        fragment.viewModel.shownState.value = value
    }
}
