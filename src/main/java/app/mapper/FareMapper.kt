/*
 * Formats a fare in the given currency, falling back to an empty FareDisplay when the fare is
 * null.
 */
package app.mapper

import faredisplay.FareDisplay
import fareformat.FareFormatter
import fares.Fare

object FareMapper {
    fun formatFare(
        fareFormatter: FareFormatter,
        fare: Fare?,
        currencyCode: String
    ): FareDisplay {
        return fare?.let { nnFare ->
            fareFormatter.format(nnFare, currencyCode)
        } ?: FareDisplay()
    }
}
