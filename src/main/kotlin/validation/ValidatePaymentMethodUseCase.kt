package validation

import paymentmodel.PaymentMethod
import result.ValidationResult
import javax.inject.Inject

/** Whether a payment method can pay for a ride now. */
interface ValidatePaymentMethodUseCase {
    fun invoke(method: PaymentMethod): ValidationResult
}

class ValidatePaymentMethodUseCaseImpl @Inject constructor() : ValidatePaymentMethodUseCase {
    override fun invoke(method: PaymentMethod): ValidationResult = ValidationResult.Valid
}
