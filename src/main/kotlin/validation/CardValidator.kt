package validation

import com.belronex.core.domain.model.payment.DomainCard
import postalrules.PostalCodeResult
import java.time.YearMonth
import javax.inject.Inject

/** The checks a card's details pass before the card is saved or pays. */
class CardValidator @Inject constructor() {

    /** 12 to 19 digits whose Luhn checksum holds. */
    fun validateNumber(card: DomainCard): ValidationResult {
        // Any character that isn't a digit, a space included, makes the number invalid at once.
        val digits = card.instrumentId.map { it.digitToIntOrNull() ?: return ValidationResult.ValidationInvalid() }
        // Luhn: counting from the right, every second digit is doubled and its digits summed, for
        // example 7 → 14 → 5.
        val sum = digits.reversed().mapIndexed { index, digit -> if (index % 2 == 1) (digit * 2).let { it / 10 + it % 10 } else digit }.sum()
        // For example, 4111111111111111 has 16 digits and a sum of 30, so it is valid.
        return valid(digits.size in 12..19 && sum % 10 == 0)
    }

    /** MM/YY, this month or later. */
    fun validateExpiry(card: DomainCard): ValidationResult {
        // The two-digit year is read as 2000 plus the year, so 05/27 is May 2027.
        val (month, year) = Regex("(\\d{2})/(\\d{2})").matchEntire(card.expiryDate)?.destructured ?: return ValidationResult.ValidationInvalid()
        // A card expiring this month still passes; month 00 or 13 fails before YearMonth.of is
        // reached, so it cannot throw.
        return valid(month.toInt() in 1..12 && !YearMonth.of(2000 + year.toInt(), month.toInt()).isBefore(YearMonth.now()))
    }

    /** Three digits, four on an American Express card. */
    fun validateCvc(card: DomainCard): ValidationResult {
        // Numbers starting 34 or 37 need four digits; a null code fails.
        val length = if (card.instrumentId.startsWith("34") || card.instrumentId.startsWith("37")) 4 else 3
        return valid(card.securityCode.orEmpty().matches(Regex("\\d{$length}")))
    }

    /**
     * Needs at least one letter and no digits; for example "A. B" passes and "A5" fails.
     */
    fun validateName(card: DomainCard): ValidationResult =
        valid(card.nameOnCard.any(Char::isLetter) && card.nameOnCard.none(Char::isDigit))

    /** The country must be one the rules know; where they give a postal code pattern, the code must match it. */
    fun validatePostalCodeAndCountry(card: DomainCard, rules: PostalCodeResult): ValidationResult {
        // With no pattern any postal code passes; both errors can be reported together.
        val errors = listOfNotNull(
            ValidationError.POSTAL_CODE_VALIDATION_ERROR.takeIf { rules.pattern?.matches(card.postalCode.orEmpty().trim()) == false },
            ValidationError.COUNTRY_VALIDATION_ERROR.takeIf { rules.country == null || card.country.isNullOrBlank() },
        )
        return if (errors.isEmpty()) ValidationResult.ValidationValid else ValidationResult.ValidationInvalid(errors)
    }

    private fun valid(valid: Boolean) = if (valid) ValidationResult.ValidationValid else ValidationResult.ValidationInvalid()
}

sealed class ValidationResult {
    object ValidationValid : ValidationResult()
    data class ValidationInvalid(val errors: List<ValidationError>? = null) : ValidationResult()
}

enum class ValidationError { POSTAL_CODE_VALIDATION_ERROR, COUNTRY_VALIDATION_ERROR }
