package model

import com.belronex.core.domain.model.address.DomainAddress

/** Where the ride being booked goes: its pickup, its stops on the way and its destination. */
data class Journey(
    val pickupAddress: DomainAddress? = null,
    val destinationAddress: DomainAddress? = null,
    val stops: List<DomainAddress> = emptyList(),
)
