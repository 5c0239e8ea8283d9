/*
 * Function1 adapter that hands each DomainCard it receives to
 * CreditCardScreenImpl.goToCreditCardActions; the function's own result is always Unit.
 */
package app.navigation.bindings

import com.belronex.core.domain.model.payment.DomainCard
import screens.CreditCardScreenImpl

/* synthetic class */ class CreditCardActionsFunction(private val receiver: CreditCardScreenImpl) : Function1<DomainCard, Unit> {
    override fun invoke(p1: DomainCard) {
        receiver.goToCreditCardActions(p1)
    }
}
