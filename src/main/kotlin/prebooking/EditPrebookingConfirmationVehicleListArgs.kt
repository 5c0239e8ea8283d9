/*
 * Carries the current vehicle's id to the vehicle list page in a Bundle, under the key
 * "vehicleId".
 */
package prebooking

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditPrebookingConfirmationVehicleListArgs(val vehicleId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("vehicleId", vehicleId) }

    companion object {
        /**
         * Throws when the bundle has no "vehicleId" string.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EditPrebookingConfirmationVehicleListArgs(requireNotNull(bundle.getString("vehicleId")))
    }
}
