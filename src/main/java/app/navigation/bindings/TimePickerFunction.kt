/*
 * Forwards a ZonedDateTime to PrebookingScreenImpl.goToTimePicker from a suspending context; its
 * receiver type and body are the same as PrebookingTimePickerFunction.
 */
package app.navigation.bindings

import java.time.ZonedDateTime
import screens.PrebookingScreenImpl

/* synthetic class */ class TimePickerFunction(private val receiver: PrebookingScreenImpl) : suspend (ZonedDateTime) -> Unit {
    override suspend fun invoke(p1: ZonedDateTime) {
        receiver.goToTimePicker(p1)
    }
}
