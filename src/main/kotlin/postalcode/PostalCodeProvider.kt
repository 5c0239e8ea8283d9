/*
 * Maps a locale's two-letter country code to a result holding that code and a Regex built from the
 * table below.
 */
package postalcode

import postalrules.PostalCodeResult
import java.util.Locale
import javax.inject.Inject

/** The postal code rules of a country. */
class PostalCodeProvider @Inject constructor() {

    /**
     * A new Regex is compiled on each call. For example, Locale("", "FR") gives
     * PostalCodeResult("FR", null).
     */
    fun lookup(country: Locale): PostalCodeResult? = PostalCodeResult(country.country, patterns[country.country]?.let(::Regex))

    private val patterns = mapOf(
        "US" to "\\d{5}(-\\d{4})?",
        "CA" to "(?i)[A-Z]\\d[A-Z] ?\\d[A-Z]\\d",
        "GB" to "(?i)[A-Z]{1,2}\\d[A-Z\\d]? ?\\d[A-Z]{2}",
    )
}
