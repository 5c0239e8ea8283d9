/*
 * Passes a card id to the offer card actions under the key cardId. fromBundle throws if that key
 * is missing.
 */
package cardactions

import android.os.Bundle
import androidx.navigation.NavArgs

data class OfferCardActionsArgs(val cardId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("cardId", cardId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OfferCardActionsArgs(requireNotNull(bundle.getString("cardId")))
    }
}
