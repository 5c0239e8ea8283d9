/*
 * Passes the card being edited in pair & pay as a Serializable under the key card. fromBundle
 * reads it through BundleCompat as a DomainCard and throws if it is absent.
 */
package cardedit

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.belronex.core.domain.model.payment.DomainCard

data class PairingEditCardArgs(val card: DomainCard) : NavArgs {
    fun toBundle() = Bundle().apply { putSerializable("card", card) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            PairingEditCardArgs(requireNotNull(BundleCompat.getSerializable(bundle, "card", DomainCard::class.java)))
    }
}
