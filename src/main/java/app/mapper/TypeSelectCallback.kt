/*
 * Binds a fixed favourite type to a callback, so invoking it reports that type.
 */
package app.mapper

import com.belronex.core.domain.model.favourites.DomainFavouriteType

class TypeSelectCallback(private val onSelected: (DomainFavouriteType) -> Unit, private val favouriteType: DomainFavouriteType) : () -> Unit {
    override fun invoke() = onSelected(favouriteType)
}
