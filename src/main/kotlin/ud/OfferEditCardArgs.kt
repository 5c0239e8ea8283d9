/*
 * Navigation argument carrying a card id under the key "cardId"; fromBundle throws when the key is
 * missing.
 */
package ud

import android.os.Bundle
import androidx.navigation.NavArgs

data class OfferEditCardArgs(val cardId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("cardId", cardId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OfferEditCardArgs(requireNotNull(bundle.getString("cardId")))
    }
}
