package paymentmodel

import com.belronex.core.domain.model.payment.DomainCard

/** How the passenger pays for a ride. */
sealed class PaymentMethod {
    /**
     * This is the only kind, so each when over PaymentMethod needs no else branch. A new kind must
     * be handled in every one of them.
     */
    data class Card(val card: DomainCard) : PaymentMethod()
}
