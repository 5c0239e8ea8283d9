/*
 * Carries the card id to the delivery edit-card page in a Bundle under "cardId".
 */
package deliveryeditcard

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeliveryEditCardArgs(val cardId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("cardId", cardId) }

    companion object {
        /**
         * A bundle without a cardId string throws an IllegalArgumentException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DeliveryEditCardArgs(requireNotNull(bundle.getString("cardId")))
    }
}
