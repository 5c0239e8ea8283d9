/*
 * Suspending function value that forwards each call to
 * PrebookingScreenImpl.onBookingConfirmationDismissed and completes when that call returns.
 */
package app.navigation.bindings

import screens.PrebookingScreenImpl

/* synthetic class */ class BookingConfirmationDismissedFunction(private val receiver: PrebookingScreenImpl) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.onBookingConfirmationDismissed()
    }
}
