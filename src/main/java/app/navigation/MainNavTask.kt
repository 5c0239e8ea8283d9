/*
 * Runnable that picks one navigation step by action: 1 opens pending ride tracking, 2 opens
 * pairing info selection, and 0 or any other value pops one screen.
 */
package app.navigation

import com.beck.android.becktaxi.R

class MainNavTask(private val owner: CreditCardScreen, private val action: Int) : Runnable{
    override fun run(){
        when (action) {
            0 -> owner.navHost()?.popBackStack()


            1 -> owner.navHost()?.navigate(R.id.nav_graph_ride_tracking_action_pending_ride_tracking)


            2 -> owner.navHost()?.navigate(R.id.nav_graph_pairing_action_pairing_info_selection)


            else -> owner.navHost()?.popBackStack()
        }
    }
}
