/*
 * Exposes PrebookingScreenImpl.onBackFromPaymentAuthorizationPressed as a suspending function
 * value, so it runs only inside a coroutine.
 */
package app.navigation.bindings

import screens.PrebookingScreenImpl

/* synthetic class */ class BackFromPaymentAuthorizationFunction(private val receiver: PrebookingScreenImpl) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.onBackFromPaymentAuthorizationPressed()
    }
}
