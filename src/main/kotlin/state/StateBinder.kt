package state

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import pickup.PickupSelectionState

/**
 * Tells the person when the app may not use the location to find the pickup.
 */
object StateBinder {
    fun bind(state: PickupSelectionState, context: Context?, owner: LifecycleOwner) {
        // Observes with the owner's lifecycle. A toast shows on every refusal, but never without a
        // context.
        state.permissionLiveData.observe(owner) { granted ->
            if (!granted && context != null) {
                Toast.makeText(context, com.beck.android.becktaxi.R.string.booking_location_permission_rationale, Toast.LENGTH_LONG).show()
            }
        }
    }
}
