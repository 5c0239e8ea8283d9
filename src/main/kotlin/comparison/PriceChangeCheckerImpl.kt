package comparison

import model.Price
import pricing.PriceChangeChecker
import javax.inject.Inject

/** A price changed when both are known and the amounts differ. */
class PriceChangeCheckerImpl @Inject constructor() : PriceChangeChecker {
    /**
     * A missing price on either side never counts as a change. Only the amounts are compared.
     */
    override fun hasChanged(current: Price?, previous: Price?) = current != null && previous != null && current.amount != previous.amount
}
