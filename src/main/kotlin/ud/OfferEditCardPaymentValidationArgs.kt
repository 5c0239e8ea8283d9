/*
 * Card-id argument for the payment validation page, stored under "cardId"; fromBundle throws
 * IllegalArgumentException when it is absent.
 */
package ud

import android.os.Bundle
import androidx.navigation.NavArgs

data class OfferEditCardPaymentValidationArgs(val cardId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("cardId", cardId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OfferEditCardPaymentValidationArgs(requireNotNull(bundle.getString("cardId")))
    }
}
