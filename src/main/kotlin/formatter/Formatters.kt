/*
 * Turns amounts, percentages and pickup times into display text, each behind an interface with an
 * injectable implementation.
 */
package formatter

import java.text.NumberFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Currency
import javax.inject.Inject

interface CurrencyFormatter {
    fun format(amount: Double?, currency: String): String
}

class CurrencyFormatterImpl @Inject constructor() : CurrencyFormatter {
    /**
     * Uses the default locale, and an empty currency keeps that locale's own currency. A null
     * amount prints as zero, and an unknown code makes Currency.getInstance throw.
     */
    override fun format(amount: Double?, currency: String): String =
        NumberFormat.getCurrencyInstance().apply { if (currency.isNotEmpty()) this.currency = Currency.getInstance(currency) }.format(amount ?: 0.0)
}

interface PercentageFormatter {
    fun format(percent: Int?): String
}

class PercentageFormatterImpl @Inject constructor() : PercentageFormatter {
    /**
     * A null value prints as 0%.
     */
    override fun format(percent: Int?) = "${percent ?: 0}%"
}

interface DateFormatter {
    fun formatPickupTime(time: ZonedDateTime): String
}

class DateFormatterImpl @Inject constructor() : DateFormatter {
    override fun formatPickupTime(time: ZonedDateTime): String = time.format(PICKUP_TIME)

    companion object {
        // Weekday abbreviation, day, month abbreviation and 24-hour time, with names taken from
        // the default locale.
        val PICKUP_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d MMM, HH:mm")
    }
}
