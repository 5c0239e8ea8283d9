/*
 * Calls onDateDismissed on the captured PrebookingScreenImpl, mirroring DateDismissedFunction,
 * which does this for LocationScreenImpl.
 */
package app.navigation.bindings

import screens.PrebookingScreenImpl

/* synthetic class */ class PrebookingDateDismissedFunction(private val receiver: PrebookingScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onDateDismissed()
    }
}
