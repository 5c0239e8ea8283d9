/*
 * Defines a saved place with id, name, address and kind, Serializable for navigation arguments.
 */
package com.belronex.core.domain.model.favourites

import com.belronex.core.domain.model.address.DomainAddress

enum class DomainFavouriteType { HOME, WORK, CUSTOM }

data class DomainFavourite(val id: String, val name: String, val address: DomainAddress, val type: DomainFavouriteType) : java.io.Serializable
