/*
 * Holds configuration feature switches. Each flag defaults to off, and partner delivery stays null
 * unless it is configured.
 */
package com.belronex.core.data.model.configuration

data class Features(
    val isDeliveryEnabled: Boolean = false,
    val isPartnerDeliveryEnabled: FeaturesUrlConfiguration? = null,
    val isPromoCodeEnabled: Boolean = false,
    val isGooglePayEnabled: Boolean = false,
    val isPairAndPayEnabled: Boolean = false
)
