/*
 * Wires the manage-favourites flow's address screen the same way: an activity-scoped
 * ManageFavouriteAddressViewModel backs the base's viewModel property, and the single navigation
 * argument goes to requireViewModel's applyArgument.
 */
package com.belronex.passengerapp.presentation.favourites

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import favouriteaddress.FavouriteAddressViewModel
import favouriteflows.BaseManageFavouriteAddressFragment
import favouriteflows.ManageFavouriteAddressArgs
import favouriteflows.ManageFavouriteAddressPresenter
import favouriteflows.ManageFavouriteAddressViewModel

class ManageFavouritesFlowAddFavouriteAddressFragment :
    BaseManageFavouriteAddressFragment<ManageFavouriteAddressPresenter>(ManageFavouriteAddressPresenter::class.java) {

    private val addressViewModel: ManageFavouriteAddressViewModel by activityViewModels()

    override val viewModel: FavouriteAddressViewModel
        get() = addressViewModel

    override fun applyNavArgs() {
        // navArgs is a lazy delegate, so the arguments bundle is read when value is accessed on
        // the next line.
        val navArgs: ManageFavouriteAddressArgs by navArgs()
        requireViewModel().applyArgument(navArgs.value)
    }
}
