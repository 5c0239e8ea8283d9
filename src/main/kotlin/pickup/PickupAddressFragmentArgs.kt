package pickup

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belronex.core.domain.model.address.DomainAddress

/** Arguments of the pickup page: an optional pickup to start from. */
data class PickupAddressFragmentArgs(val preSelectedPickup: DomainAddress? = null) : NavArgs {

    /**
     * A null pickup is written too, and reads back as no pickup.
     */
    fun toBundle() = Bundle().apply { putSerializable("preSelectedPickup", preSelectedPickup) }

    companion object {
        /**
         * A missing key gives null. A value of another type throws ClassCastException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PickupAddressFragmentArgs(bundle.getSerializable("preSelectedPickup") as DomainAddress?)
    }
}
