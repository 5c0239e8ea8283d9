/*
 * No-argument function value that calls TipScreenImpl.goToCustomTip each time it is invoked.
 */
package app.navigation.bindings

import tip.TipScreenImpl

/* synthetic class */ class CustomTipFunction(private val receiver: TipScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.goToCustomTip()
    }
}
