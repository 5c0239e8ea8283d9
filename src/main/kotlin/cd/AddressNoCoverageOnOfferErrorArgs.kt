package cd

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The address is required: fromBundle throws when the bundle has no "address" string.
 */
data class AddressNoCoverageOnOfferErrorArgs(val address: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("address", address) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddressNoCoverageOnOfferErrorArgs(requireNotNull(bundle.getString("address")))
    }
}
