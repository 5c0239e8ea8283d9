package pickup

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belronex.core.domain.model.address.DomainAddress
import location.LatLngPosition

/** Arguments of the pickup page: an optional pickup to start from. */
data class PickupAddressFragmentArgs(val preSelectedPickup: DomainAddress? = null) : NavArgs {

    fun toBundle() = Bundle().apply {
        preSelectedPickup?.let {
            putString(KEY_DESCRIPTION, it.description)
            it.coordinates?.let { position -> putDoubleArray(KEY_POSITION, doubleArrayOf(position.latitude, position.longitude)) }
        }
    }

    companion object {
        private const val KEY_DESCRIPTION = "preSelectedPickup"
        private const val KEY_POSITION = "preSelectedPickupPosition"

        @JvmStatic
        fun fromBundle(bundle: Bundle) = PickupAddressFragmentArgs(
            bundle.getString(KEY_DESCRIPTION)?.let { description ->
                DomainAddress(description, bundle.getDoubleArray(KEY_POSITION)?.let { LatLngPosition(it[0], it[1]) })
            }
        )
    }
}
