/*
 * Carries the paired driver and vehicle, and the pairing intent's id, between pages in a Bundle,
 * under the keys that toBundle writes and fromBundle reads.
 */
package pairingcode

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs

data class PairingCodeValidationFragmentArgs(val pairingInfo: PairingInfo, val pairingIntentId: String) : NavArgs {
    fun toBundle() = Bundle().apply {
        putSerializable("pairingInfo", pairingInfo)
        putString("pairingIntentId", pairingIntentId)
    }

    companion object {
        /**
         * fromBundle throws when either key is missing.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PairingCodeValidationFragmentArgs(
            requireNotNull(BundleCompat.getSerializable(bundle, "pairingInfo", PairingInfo::class.java)),
            requireNotNull(bundle.getString("pairingIntentId")),
        )
    }
}
