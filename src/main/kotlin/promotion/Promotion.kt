package promotion

import monetary.MonetaryAmount

/** What a promo code takes off the rides of one fleet. */
data class Promotion(val code: String, val fleetId: String, val label: String, val discount: MonetaryAmount)
