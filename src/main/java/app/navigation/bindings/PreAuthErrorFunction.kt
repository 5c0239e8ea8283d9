/*
 * Suspending function value that calls
 * PrebookingScreenImpl.onBackFromPaymentAuthorizationOnPreAuthError and completes once that call
 * returns.
 */
package app.navigation.bindings

import screens.PrebookingScreenImpl

/* synthetic class */ class PreAuthErrorFunction(private val receiver: PrebookingScreenImpl) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.onBackFromPaymentAuthorizationOnPreAuthError()
    }
}
