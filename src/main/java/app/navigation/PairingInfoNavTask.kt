/*
 * Runnable that only pops: action 1 drops the top screen, while 0 or any other value pops back
 * through pairing info selection.
 */
package app.navigation

import com.beck.android.becktaxi.R

class PairingInfoNavTask(private val owner: CreditCardScreen, private val action: Int) : Runnable{
    override fun run() {
        when (action) {
            // The true flag removes pairing info selection itself as well.
            0 -> owner.navHost()?.popBackStack(R.id.nav_graph_pairing_pairing_info_selection, true)
            1 -> owner.navHost()?.popBackStack()
            else -> owner.navHost()?.popBackStack(R.id.nav_graph_pairing_pairing_info_selection, true)
        }
    }

}
