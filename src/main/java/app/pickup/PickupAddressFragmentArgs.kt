/*
 * Carries the pickup address screen's one optional navigation argument, the address field to
 * focus, and rebuilds it from a Bundle. fromBundle leaves the field null unless containsArgument
 * reports the focusedField key.
 */
package app.pickup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import args.containsArgument
import com.belronex.core.presentation.AddressFieldType
import java.io.Serializable

data class PickupAddressFragmentArgs(val focusedField: AddressFieldType? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickupAddressFragmentArgs {
            var focusedField: AddressFieldType? = null
            if (containsArgument(
                    bundle,
                    "bundle",
                    PickupAddressFragmentArgs::class.java,
                    "focusedField"
                )
            ) {
                focusedField = when {
                    // The test is on the declared type, not the stored value, so it gives the same
                    // answer on every call; the exception is reached only if AddressFieldType
                    // implements neither interface.
                    Parcelable::class.java.isAssignableFrom(AddressFieldType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AddressFieldType::class.java) -> {
                        bundle.get("focusedField") as AddressFieldType?
                    }
                    else -> {
                        throw UnsupportedOperationException(
                            "${AddressFieldType::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
            return PickupAddressFragmentArgs(
                focusedField = focusedField
            )
        }
    }
}
