/*
 * Passes the address the page opens with, as a string under the key address. fromBundle throws
 * without it.
 */
package cd

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddressForOfferArgs(val address: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("address", address) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddressForOfferArgs(requireNotNull(bundle.getString("address")))
    }
}
