/*
 * Runnable for ride tracking steps: action 0 opens assigning driver, 1 pops one screen, and any
 * other value opens driver details.
 */
package app.navigation

import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.screens.booking.ridetracking.driverdetails.DriverDetailsFragment

class RideTrackingNavTask(private val owner: BookingViewModel, private val action: Int) : Runnable{
    override fun run() {
        when (action) {
            0 -> owner.navHost()?.navigate(R.id.nav_graph_ride_tracking_action_assigning_driver)
            1 -> owner.navHost()?.popBackStack()
            else -> {
                // Only this branch checks visibility, so action 0 calls navigate on every run.
                if (!owner.isFragmentVisible(DriverDetailsFragment::class.java.name))
                    owner.navHost()?.navigate(R.id.nav_graph_ride_tracking_action_driver_details)
            }
        }
    }
}
