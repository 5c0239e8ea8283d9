/*
 * Function0 wrapper around TipScreenImpl.onDismissCustomTip; each invoke makes exactly one call.
 */
package app.navigation.bindings

import tip.TipScreenImpl

/* synthetic class */ class DismissCustomTipFunction(private val receiver: TipScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onDismissCustomTip()
    }
}
