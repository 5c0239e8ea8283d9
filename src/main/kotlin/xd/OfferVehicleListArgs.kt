/*
 * Argument holding a fleet id under the key "offers"; fromBundle throws when the key is missing.
 */
package xd

import android.os.Bundle
import androidx.navigation.NavArgs

data class OfferVehicleListArgs(val offers: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("offers", offers) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OfferVehicleListArgs(requireNotNull(bundle.getString("offers")))
    }
}
