/*
 * Runnable that opens a screen for one booking and passes bookingId in a bundle under the key
 * "bookingId": action 0 opens the post-trip tip screen, and any other value opens the custom
 * cancellation reason screen.
 */
package app.navigation

import androidx.core.os.bundleOf
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.screens.tipPostTrip.TipPostTripFragment

class TipNavTask(private val owner: BookingViewModel, private val bookingId: String, private val action: Int) : Runnable{
    override fun run() {
        when (action) {
            0 -> {
                // Only the tip branch checks isFragmentVisible, so the cancellation branch
                // navigates on every run.
                if (!owner.isFragmentVisible(TipPostTripFragment::class.java.name)) {
                    val bundle = bundleOf("bookingId" to bookingId)
                    owner.navHost()?.navigate(R.id.nav_graph_ride_tracking_action_tip_post_trip, bundle)
                }
            }
            else -> owner.navHost()?.navigate(
                R.id.nav_graph_assigning_driver_action_custom_cancellation_reason,
                bundleOf("bookingId" to bookingId)
            )
        }
    }
}
