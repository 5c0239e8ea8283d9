/*
 * Declares a comparison of a current and a previous price, either of which may be null.
 */
package pricing

import model.Price

interface PriceChangeChecker {
    fun hasChanged(current: Price?, previous: Price?): Boolean
}
