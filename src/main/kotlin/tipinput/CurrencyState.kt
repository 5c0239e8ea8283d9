package tipinput

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** The currency a tip is typed in. */
data class CurrencyState(val currencyCode: String)

/** An amount as the tip pages show it, such as £2.00; a plain number while the currency is unknown. */
fun formatAmount(currencyCode: String, amount: Double): String = runCatching {
    /**
     * A code that Currency doesn't know makes getInstance throw; then 2.5 is shown as 2.50.
     */
    NumberFormat.getCurrencyInstance(Locale.UK).apply { currency = Currency.getInstance(currencyCode) }.format(amount)
}.getOrElse { "%.2f".format(Locale.UK, amount) }
