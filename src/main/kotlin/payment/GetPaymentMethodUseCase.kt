package payment

import cards.CardsRepository
import paymentmodel.PaymentMethod
import result.DomainResult
import result.RequestResult
import javax.inject.Inject

/** The payment method chosen for the ride being booked. */
interface GetPaymentMethodUseCase {
    suspend fun invoke(): DomainResult<PaymentMethod>
}

/** The card the account chose to pay its rides with, as the server keeps it; Failure when none. */
class GetPaymentMethodUseCaseImpl @Inject constructor(private val cards: CardsRepository) : GetPaymentMethodUseCase {
    /**
     * A successful read with no card is still a Failure, carrying no error. A request failure
     * keeps its error.
     */
    override suspend fun invoke(): DomainResult<PaymentMethod> = when (val result = cards.paymentCard()) {
        is RequestResult.ResultSuccess -> result.value?.let { DomainResult.Success(PaymentMethod.Card(it)) } ?: DomainResult.Failure()
        is RequestResult.FailureResult -> DomainResult.Failure(result.error)
    }
}
