package com.belronex.core.domain.model.payment

import java.io.Serializable

/**
 * A payment card; Serializable so that a screen can take it as a navigation argument. The
 * instrument is the card's number; id is the server's, once the card is saved; the country is
 * named as the passenger wrote it.
 */
data class DomainCard(
    val instrumentId: String,
    val expiryDate: String,
    val nameOnCard: String,
    val securityCode: String? = null,
    val id: String? = null,
    val country: String? = null,
    val postalCode: String? = null,
) : Serializable
