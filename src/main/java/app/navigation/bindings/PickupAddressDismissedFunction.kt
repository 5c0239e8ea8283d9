/*
 * Forwards each invoke to LocationScreenImpl.onPickupAddressDismissed, so that call can be stored
 * as a Function0.
 */
package app.navigation.bindings

import location.LocationScreenImpl

/* synthetic class */ class PickupAddressDismissedFunction(private val receiver: LocationScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onPickupAddressDismissed()
    }
}
