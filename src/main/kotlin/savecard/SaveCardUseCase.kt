package savecard

import cards.CardsRepository
import com.belronex.core.domain.model.payment.DomainCard
import result.RequestResult
import javax.inject.Inject

/** What a card form does with the card once its details pass. */
interface SaveCardUseCase {
    /**
     * Gives back the card as the server returned it, or a FailureResult when the server refuses
     * it.
     */
    suspend fun execute(card: DomainCard): RequestResult<DomainCard>
}

/** Saves the card on the account; the server refuses one it can't take. */
class SaveCardUseCaseImpl @Inject constructor(private val cards: CardsRepository) : SaveCardUseCase {
    override suspend fun execute(card: DomainCard) = cards.save(card)
}

/** Has the card's bank check that the card can pay; a card that passes pays for the rides. */
class CheckCardPaymentUseCase @Inject constructor(private val cards: CardsRepository) : SaveCardUseCase {
    /**
     * Has the same contract as saving, so a card form can be given either use case.
     */
    override suspend fun execute(card: DomainCard) = cards.checkPayment(card)
}
