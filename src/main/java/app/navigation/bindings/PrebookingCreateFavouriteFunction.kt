/*
 * Counterpart of CreateFavouriteFunction bound to PrebookingScreenImpl: the
 * DomainNavigationParams.CreateFavourite argument is passed unchanged to its goToCreateFavourite.
 */
package app.navigation.bindings

import model.DomainNavigationParams
import screens.PrebookingScreenImpl

/* synthetic class */ class PrebookingCreateFavouriteFunction(private val receiver: PrebookingScreenImpl) : Function1<DomainNavigationParams.CreateFavourite, Unit> {
    override fun invoke(p1: DomainNavigationParams.CreateFavourite) {
        receiver.goToCreateFavourite(p1)
    }
}
