package com.belronex.core.domain.model.payment

import java.io.Serializable

/** A payment card; Serializable so that a screen can take it as a navigation argument. */
data class DomainCard(
    val instrumentId: String,
    val expiryDate: String,
    val nameOnCard: String,
    val securityCode: String? = null
) : Serializable
