package bd

import androidx.lifecycle.Observer
import com.belronex.booking.presentation.ridetracking.presentation.driverdetails.DriverDetailsFragment
import te.Driver

/**
 * Hands each driver update to the page's content, and the ride to the map.
 * variant: which of the observer's forms the page uses; it has only one.
 */
class DriverObserver(private val fragment: DriverDetailsFragment, variant: Int) : Observer<Driver> {
    override fun onChanged(value: Driver) {
        // The driver goes to the page first. The map gets the ride only when the page's view model
        // holds one.
        fragment.viewModel.shownDriver.value = value
        fragment.viewModel.ride?.let(fragment.sharedViewModel::onRideShown)
    }
}
