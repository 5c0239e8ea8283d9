package monetary

/**
 * The type tells how amountAsType reads: money for CURRENCY, a percent for PERCENTAGE.
 */
enum class MonetaryAmountType { CURRENCY, PERCENTAGE, OTHER }

/** An amount of money, or a percentage of one. */
data class MonetaryAmount(val type: MonetaryAmountType, val amountAsType: Double?)
