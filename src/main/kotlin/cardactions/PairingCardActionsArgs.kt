/*
 * Passes a card id to the pairing card actions under the key cardId. fromBundle throws if that key
 * is missing.
 */
package cardactions

import android.os.Bundle
import androidx.navigation.NavArgs

data class PairingCardActionsArgs(val cardId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("cardId", cardId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PairingCardActionsArgs(requireNotNull(bundle.getString("cardId")))
    }
}
