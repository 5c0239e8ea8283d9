/*
 * Suspending adapter passing a ZonedDateTime to PrebookingScreenImpl.goToTimePicker;
 * TimePickerFunction has the same receiver type and body.
 */
package app.navigation.bindings

import java.time.ZonedDateTime
import screens.PrebookingScreenImpl

/* synthetic class */ class PrebookingTimePickerFunction(private val receiver: PrebookingScreenImpl) : suspend (ZonedDateTime) -> Unit {
    override suspend fun invoke(p1: ZonedDateTime) {
        receiver.goToTimePicker(p1)
    }
}
