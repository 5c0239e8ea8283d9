package payment

import paymentmodel.PaymentMethod
import result.DomainResult
import javax.inject.Inject

/** The payment method chosen for the ride being booked. */
interface GetPaymentMethodUseCase {
    suspend fun invoke(): DomainResult<PaymentMethod>
}

class GetPaymentMethodUseCaseImpl @Inject constructor() : GetPaymentMethodUseCase {
    override suspend fun invoke(): DomainResult<PaymentMethod> = DomainResult.Failure()
}
