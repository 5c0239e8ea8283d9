/*
 * Sends each DomainFavourite to PrebookingScreenImpl.goToFavouriteActions;
 * FavouriteActionsFunction does the same for LocationScreenImpl with an identical signature.
 */
package app.navigation.bindings

import com.belronex.core.domain.model.favourites.DomainFavourite
import screens.PrebookingScreenImpl

/* synthetic class */ class PrebookingFavouriteActionsFunction(private val receiver: PrebookingScreenImpl) : Function1<DomainFavourite, Unit> {
    override fun invoke(p1: DomainFavourite) {
        receiver.goToFavouriteActions(p1)
    }
}
