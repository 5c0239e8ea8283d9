/*
 * Holds a place's text and optional coordinates, Serializable for navigation bundles.
 */
package com.belronex.core.domain.model.address

import location.LatLngPosition
import java.io.Serializable

data class DomainAddress(val description: String, val coordinates: LatLngPosition? = null) : Serializable
