/*
 * Callback that wraps a chosen favourite type in favourite-creation parameters and passes them to
 * the view model as a banner action.
 */
package app.pickup

import com.belronex.core.domain.model.favourites.DomainFavouriteType
import ld.FavouriteActions

class AddFavouriteRef(
    private val viewModel: PickupViewModel,
) : (DomainFavouriteType) -> Unit {
    override fun invoke(p1: DomainFavouriteType) {
        viewModel.onBannerAction(
            FavouriteActions.FavouriteCreationParams(p1),
        )
    }
}
