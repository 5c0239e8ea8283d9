package com.belronex.core.domain.model.address

import location.LatLngPosition

data class DomainAddress(val description: String, val coordinates: LatLngPosition? = null)
