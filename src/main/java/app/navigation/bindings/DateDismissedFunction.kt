/*
 * Wraps LocationScreenImpl.onDateDismissed so it can be passed as a Function0 callback.
 */
package app.navigation.bindings

import location.LocationScreenImpl

/* synthetic class */ class DateDismissedFunction(private val receiver: LocationScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onDateDismissed()
    }
}
