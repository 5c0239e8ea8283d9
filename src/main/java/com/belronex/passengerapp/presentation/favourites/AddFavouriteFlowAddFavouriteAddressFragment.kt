/*
 * Wires the add-favourite flow's address screen: an activity-scoped address view model is exposed
 * through the base's viewModel property, and the navigation argument is passed on through
 * requireViewModel.
 */
package com.belronex.passengerapp.presentation.favourites

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import favouriteaddress.FavouriteAddressViewModel
import favouriteflows.AddFavouriteAddressArgs
import favouriteflows.AddFavouriteAddressPresenter
import favouriteflows.AddFavouriteAddressViewModel
import favouriteflows.BaseAddFavouriteAddressFragment

class AddFavouriteFlowAddFavouriteAddressFragment :
    BaseAddFavouriteAddressFragment<AddFavouriteAddressPresenter>(AddFavouriteAddressPresenter::class.java) {

    /**
     * Activity scope lets fragments of the same activity share one instance.
     */
    private val addressViewModel: AddFavouriteAddressViewModel by activityViewModels()

    override val viewModel: FavouriteAddressViewModel
        get() = addressViewModel

    override fun applyNavArgs() {
        val navArgs: AddFavouriteAddressArgs by navArgs()
        requireViewModel().applyArgument(navArgs.value)
    }
}
