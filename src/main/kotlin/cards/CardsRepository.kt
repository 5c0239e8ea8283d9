package cards

import api.ApiClient
import com.belronex.core.domain.model.payment.DomainCard
import result.requestResult
import tokens.TokenStorage
import javax.inject.Inject

/** The account's saved cards on the server, and the one that pays for its rides. */
class CardsRepository @Inject constructor(private val api: ApiClient, private val tokens: TokenStorage) {

    private val token get() = tokens.token.orEmpty()

    suspend fun cards() = requestResult { api.cards(token) }

    /**
     * first throws when none of the saved cards has the given id.
     */
    suspend fun card(cardId: String) = requestResult { api.cards(token).first { it.id == cardId } }

    suspend fun save(card: DomainCard) = requestResult { api.saveCard(token, card) }

    /** The payment check; a card that passes pays for the rides from then on. */
    suspend fun checkPayment(card: DomainCard) = requestResult {
        // The card is selected only after the check returns it. it.id!! throws when the checked
        // card comes back without an id.
        api.checkCardPayment(token, card).also { api.selectPaymentCard(token, it.id!!) }
    }

    suspend fun delete(cardId: String) = requestResult { api.deleteCard(token, cardId) }

    suspend fun paymentCard() = requestResult { api.paymentCard(token) }

    suspend fun select(cardId: String) = requestResult { api.selectPaymentCard(token, cardId) }
}
