/*
 * Runnable whose action 0 pops one screen and then launches Actions.backAction through the owner's
 * launcher; any other value pops back to pickup address.
 */
package app.navigation

import app.actions.Actions
import com.beck.android.becktaxi.R

class BookingPickupNavTask(private val owner: CreditCardScreen, private val action: Int) : Runnable{
    override fun run() {
        when (action) {
            0 -> {
                owner.navHost()?.popBackStack()
                owner.launcher.launch(Actions.backAction, null)
            }
            else -> owner.navHost()?.popBackStack(R.id.nav_graph_booking_pickup_address, false)
        }
    }
}
