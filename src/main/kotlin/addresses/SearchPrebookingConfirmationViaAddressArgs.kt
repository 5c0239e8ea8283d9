/*
 * Carries a via stop's id through navigation under the key viaId. fromBundle throws
 * IllegalArgumentException when that key is missing.
 */
package addresses

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchPrebookingConfirmationViaAddressArgs(val viaId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("viaId", viaId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SearchPrebookingConfirmationViaAddressArgs(requireNotNull(bundle.getString("viaId")))
    }
}
