/*
 * Runnable that pops one screen when action is 0 and otherwise navigates to pairing finalization;
 * nothing happens if navHost() returns null.
 */
package app.navigation

import com.beck.android.becktaxi.R

class PairingFinalizationNavTask(private val owner: CreditCardScreen, private val action: Int) : Runnable{
    override fun run() {
        when (action) {
            0 -> owner.navHost()?.popBackStack()

            else -> owner.navHost()?.navigate(R.id.nav_graph_pairing_action_pairing_finalization)
        }
    }
}
