/*
 * Runnable that always navigates forward: action 0 goes to driver details, 1 goes to the payment
 * selector, and any other value goes to pairing destination.
 */
package app.navigation

import com.beck.android.becktaxi.R

class PairingDestinationNavTask(private val owner: CreditCardScreen, private val action: Int) : Runnable{
    override fun run() {
        when (action) {
            0 -> owner.navHost()?.navigate(R.id.nav_graph_ride_tracking_action_driver_details)

            1 -> owner.navHost()?.navigate(R.id.nav_graph_booking_pairing_finalization_action_payment_selector)

            else -> owner.navHost()?.navigate(R.id.nav_graph_pairing_action_pairing_destination)

        }
    }
}
