/*
 * Runnable for rating screens: action 0 opens the in-app ride rating unless that fragment is
 * already visible, and any other value opens the store rating dialog.
 */
package app.navigation

import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.screens.rating.RideTrackingRatingFragment

class RatingNavTask(private val owner: BookingViewModel, private val action: Int) : Runnable{
    override fun run() {
        when (action) {
            0 -> {
                // The navigate call is skipped when isFragmentVisible returns true for this class
                // name.
                if (!owner.isFragmentVisible(RideTrackingRatingFragment::class.java.name))
                    owner.navHost()?.navigate(R.id.nav_graph_ride_tracking_action_booking_rating)
            }
            else -> owner.navHost()
                ?.navigate(R.id.nav_graph_booking_action_play_store_rating_dialog_fragment)
        }
    }
}
