/*
 * Function0 value whose every invoke calls onPaymentDismissed on the PaymentScreenImpl given at
 * construction.
 */
package app.navigation.bindings

import screens.PaymentScreenImpl

/* synthetic class */ class PaymentDismissedFunction(private val receiver: PaymentScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onPaymentDismissed()
    }
}
