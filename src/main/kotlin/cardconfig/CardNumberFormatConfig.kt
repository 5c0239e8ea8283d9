package cardconfig

import javax.inject.Inject

/** How a card number is written: its digits in groups. */
class CardNumberFormatConfig @Inject constructor() {
    /**
     * A number of 19 digits, the most allowed, splits into groups of 4, 4, 4, 4 and 3.
     */
    val groupSize = 4
    val maxDigits = 19
}
