/*
 * Forwards a DomainNavigationParams.CreateFavourite argument to
 * LocationScreenImpl.goToCreateFavourite, so that call can be passed around as a Function1 value.
 */
package app.navigation.bindings

import location.LocationScreenImpl
import model.DomainNavigationParams

/* synthetic class */ class CreateFavouriteFunction(private val receiver: LocationScreenImpl) : Function1<DomainNavigationParams.CreateFavourite, Unit> {
    override fun invoke(p1: DomainNavigationParams.CreateFavourite) {
        receiver.goToCreateFavourite(p1)
    }
}
