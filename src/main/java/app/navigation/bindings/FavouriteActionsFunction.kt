/*
 * Passes each DomainFavourite it receives to LocationScreenImpl.goToFavouriteActions, wrapping
 * that method as a Function1 callback.
 */
package app.navigation.bindings

import com.belronex.core.domain.model.favourites.DomainFavourite
import location.LocationScreenImpl

/* synthetic class */ class FavouriteActionsFunction(private val receiver: LocationScreenImpl) : Function1<DomainFavourite, Unit> {
    override fun invoke(p1: DomainFavourite) {
        receiver.goToFavouriteActions(p1)
    }
}
