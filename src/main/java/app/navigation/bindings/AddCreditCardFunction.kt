/*
 * Wraps PaymentScreenImpl.goToAddCreditCard as a no-argument function value, forwarding each call
 * unchanged.
 */
package app.navigation.bindings

import screens.PaymentScreenImpl

/* synthetic class */ class AddCreditCardFunction(private val receiver: PaymentScreenImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.goToAddCreditCard()
    }
}
