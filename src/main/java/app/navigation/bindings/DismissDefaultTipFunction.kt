/*
 * Lets TipScreenImpl.onDismissDefaultTip be handed out as a Function0, calling it once per invoke.
 */
package app.navigation.bindings

import tip.TipScreenImpl

/* synthetic class */ class DismissDefaultTipFunction(private val receiver: TipScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onDismissDefaultTip()
    }
}
