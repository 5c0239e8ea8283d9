/*
 * Passes a card id to the delivery card actions under the key cardId. fromBundle throws if that
 * key is missing.
 */
package cardactions

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeliveryCardActionsArgs(val cardId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("cardId", cardId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DeliveryCardActionsArgs(requireNotNull(bundle.getString("cardId")))
    }
}
