/*
 * Formats a nullable price and uses the same text as its content description; a null price gives
 * null for both.
 */
package priceformat

import formatting.PriceFormatter
import model.Price

data class FormattedPrice(val text: String?, val contentDescription: String?)

fun PriceFormatter.formatPrice(price: Price?, currency: String) = price?.let { format(it, currency) }.let { FormattedPrice(it, it) }
