/*
 * Runnable for ride tracking steps: action 0 shows the driver-not-found screen, 1 pops one screen,
 * and any other value pops back to driver details.
 */
package app.navigation

import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.screens.booking.ridetracking.drivernotfound.DriverNotFoundFragment

class RideTrackingDriverNavTask(private val owner: BookingViewModel, private val action: Int) :
    Runnable{
    override fun run() {
        when (action) {
            0 -> {
                // The check uses the fragment's class name, so a second run while that fragment is
                // visible pushes nothing.
                if (!owner.isFragmentVisible(DriverNotFoundFragment::class.java.name))
                    owner.navHost()?.navigate(R.id.nav_graph_ride_tracking_action_driver_not_found)
            }
            1 -> owner.navHost()?.popBackStack()
            else -> {
                owner.navHost()?.popBackStack(
                    R.id.nav_graph_ride_tracking_driver_details,
                    false,
                )
            }
        }
    }
}
