package bd

import androidx.lifecycle.Observer
import com.belronex.booking.presentation.ridetracking.presentation.driverdetails.DriverDetailsFragment

/**
 * Hands the ride's cancellation to the page's content.
 * variant: which of the observer's forms the page uses; it has only one.
 */
class ConfirmationObserver(private val fragment: DriverDetailsFragment, variant: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Passes the value on as it is, true and false alike.
        fragment.viewModel.shownCancelled.value = value
    }
}
