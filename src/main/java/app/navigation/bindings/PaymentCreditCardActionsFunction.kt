/*
 * Same shape as CreditCardActionsFunction but bound to PaymentScreenImpl: each DomainCard goes
 * unchanged to its goToCreditCardActions.
 */
package app.navigation.bindings

import com.belronex.core.domain.model.payment.DomainCard
import screens.PaymentScreenImpl

/* synthetic class */ class PaymentCreditCardActionsFunction(private val receiver: PaymentScreenImpl) : Function1<DomainCard, Unit> {
    override fun invoke(p1: DomainCard) {
        receiver.goToCreditCardActions(p1)
    }
}
