/*
 * Suspending one-argument adapter that forwards the ZonedDateTime to
 * LocationScreenImpl.goToTimePicker and finishes when that call completes.
 */
package app.navigation.bindings

import java.time.ZonedDateTime
import location.LocationScreenImpl

/* synthetic class */ class LocationTimePickerFunction(private val receiver: LocationScreenImpl) : suspend (ZonedDateTime) -> Unit {
    override suspend fun invoke(p1: ZonedDateTime) {
        receiver.goToTimePicker(p1)
    }
}
