package validation

import paymentmodel.PaymentMethod
import result.ValidationResult
import validation.ValidationResult.ValidationValid
import javax.inject.Inject

/** Whether a payment method can pay for a ride now. */
interface ValidatePaymentMethodUseCase {
    /**
     * Returns result.ValidationResult, not the validator's type of the same name.
     */
    fun invoke(method: PaymentMethod): ValidationResult
}

/** A card can pay until its expiry date has passed. */
class ValidatePaymentMethodUseCaseImpl @Inject constructor(private val validator: CardValidator) : ValidatePaymentMethodUseCase {
    /**
     * Only the expiry is checked; the number, CVC and name are not checked again here.
     */
    override fun invoke(method: PaymentMethod): ValidationResult = when (method) {
        is PaymentMethod.Card -> if (validator.validateExpiry(method.card) is ValidationValid) ValidationResult.Valid else ValidationResult.Invalid
    }
}
