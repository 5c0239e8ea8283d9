package dd

import androidx.lifecycle.Observer
import com.belronex.booking.presentation.ridetracking.presentation.awaiting.AssigningDriverFragment
import pe.AssigningDriverState

/**
 * Hands each state of the driver search to the page's content.
 * variant: which of the observer's forms the page uses; it has only one.
 */
class StateObserver(private val fragment: AssigningDriverFragment, variant: Int) : Observer<AssigningDriverState> {
    /**
     * Copies each state into shownState. variant is ignored because the observer has only one
     * form.
     */
    override fun onChanged(value: AssigningDriverState) {
        fragment.viewModel.shownState.value = value
    }
}
