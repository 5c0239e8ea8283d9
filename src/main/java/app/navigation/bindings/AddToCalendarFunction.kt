/*
 * Adapts PrebookingScreenImpl.addToCalendar to a one-argument function type, passing the
 * DomainEvent through and returning the receiver's EmptyResult as is.
 */
package app.navigation.bindings

import calendar.DomainEvent
import com.belronex.core.result.EmptyResult
import screens.PrebookingScreenImpl

/* synthetic class */ class AddToCalendarFunction(private val receiver: PrebookingScreenImpl) : Function1<DomainEvent, EmptyResult> {
    override operator fun invoke(p1: DomainEvent): EmptyResult {
        return receiver.addToCalendar(p1)
    }
}
