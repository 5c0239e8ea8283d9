package formatting

import formatter.CurrencyFormatterImpl
import model.Price
import javax.inject.Inject

interface PriceFormatter {
    fun format(price: Price, currency: String): String
}

/** A price in its currency; the price's own currency when none is given. */
class PriceFormatterImpl @Inject constructor(private val currencies: CurrencyFormatterImpl) : PriceFormatter {
    /**
     * An empty currency argument means the price's own code. If that is empty too, the locale's
     * currency is used.
     */
    override fun format(price: Price, currency: String) = currencies.format(price.amount, currency.ifEmpty { price.currency })
}
