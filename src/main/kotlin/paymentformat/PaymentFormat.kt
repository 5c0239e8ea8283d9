package paymentformat

import android.content.Context
import com.beck.android.becktaxi.R
import paymentmodel.PaymentMethod
import validation.CardValidator
import validation.ValidationResult

// How a payment method reads on the offer's payment row and in the payment-method lists.

/** The card's network and the last digits of its number: "Visa •••• 4242". */
fun PaymentMethod.paymentTitle(context: Context): String = when (this) {
    is PaymentMethod.Card -> {
        val number = card.instrumentId
        val brand = when {
            // The brand comes from the leading digits of instrumentId. "4…" is Visa, and "34…" or
            // "37…" is American Express.
            number.startsWith("4") -> "Visa"
            number.startsWith("34") || number.startsWith("37") -> "American Express"
            // "5312…" gives 53, within 51..55. "2500…" gives 2500, within 2221..2720. Either reads
            // as Mastercard. A non-digit prefix yields null and matches neither range.
            number.take(2).toIntOrNull() in 51..55 || number.take(4).toIntOrNull() in 2221..2720 -> "Mastercard"
            else -> context.getString(R.string.cards_card)
        }
        // A number shorter than four characters is shown whole.
        context.getString(R.string.cards_card_title, brand, number.takeLast(4))
    }
}

/** The name on the card. */
fun PaymentMethod.paymentSubtitle(context: Context): String? = when (this) {
    is PaymentMethod.Card -> card.nameOnCard
}

/** When the card expires, or that it has. */
fun PaymentMethod.paymentDetail(context: Context): String? = when (this) {
    is PaymentMethod.Card -> {
        // Any result other than valid counts as expired.
        val expired = CardValidator().validateExpiry(card) !is ValidationResult.ValidationValid
        context.getString(if (expired) R.string.cards_expired else R.string.cards_expires, card.expiryDate)
    }
}

fun PaymentMethod.paymentContentDescription(context: Context): String =
    listOfNotNull(paymentTitle(context), paymentSubtitle(context), paymentDetail(context)).joinToString(", ")
