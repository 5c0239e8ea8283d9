/*
 * Suspending function value that forwards to PrebookingScreenImpl.onRatingDismissed, running only
 * inside a coroutine.
 */
package app.navigation.bindings

import screens.PrebookingScreenImpl

/* synthetic class */ class RatingDismissedFunction(private val receiver: PrebookingScreenImpl) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.onRatingDismissed()
    }
}
