package ld

import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType

/** What can be asked of a saved place: create or edit one of a type, delete one. */
object FavouriteActions {
    /** A new favourite of the type, or the saved one to edit. */
    data class FavouriteCreationParams(val type: DomainFavouriteType, val favourite: DomainFavourite? = null)

    /**
     * Deletion always names an existing favourite, so it is not nullable here.
     */
    data class FavouriteDeletionParams(val favourite: DomainFavourite)
}
