/*
 * Passes a nullable String straight to
 * PrebookingScreenImpl.goToPrebookingConfirmationCustomCancellationReason; null is forwarded too,
 * not filtered here.
 */
package app.navigation.bindings

import screens.PrebookingScreenImpl

/* synthetic class */ class CustomCancellationReasonFunction(private val receiver: PrebookingScreenImpl) : Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        receiver.goToPrebookingConfirmationCustomCancellationReason(p1)
    }
}
