/*
 * Runnable that does one navigation step through the owner's nav host: action 0 opens the
 * notification permission dialog, and any other value returns to pickup address.
 */
package app.navigation

import com.beck.android.becktaxi.R

class BookingNavTask(private val owner: BookingViewModel, private val action: Int) : Runnable{
    override fun run() {
        when (action) {
            0 -> owner.navHost()?.navigate(R.id.nav_graph_booking_action_notification_permission_dialog_fragment)
            else -> owner.navHost()?.popBackStack(R.id.nav_graph_booking_pickup_address, false)
        }
    }
}
