package formatters

import cardconfig.CardNumberFormatConfig

/** Writes what is typed into a card number field as its digits in groups. */
class CardNumberFormatter(private val config: CardNumberFormatConfig) : (String) -> String {
    /**
     * Non-digits are dropped before the cut. With maxDigits 16 and groupSize 4, "4242-4242
     * 4242424242" gives "4242 4242 4242 4242".
     */
    override fun invoke(text: String) = text.filter(Char::isDigit).take(config.maxDigits).chunked(config.groupSize).joinToString(" ")
}

/** Writes what is typed into an expiry date field as MM/YY. */
class ExpiryDateFormatter : (String) -> String {
    /**
     * "1/2 25" gives "12/25". Two digits or fewer get no slash.
     */
    override fun invoke(text: String) = text.filter(Char::isDigit).take(4).let { if (it.length > 2) it.take(2) + "/" + it.drop(2) else it }
}
