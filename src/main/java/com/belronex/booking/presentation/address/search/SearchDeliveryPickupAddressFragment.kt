/*
 * Runs the shared address search screen for a delivery pickup address with its own view model. It
 * also observes favourite actions for as long as the view lives. The observer is registered in
 * onCreateView before the base class inflates the UI.
 */
package com.belronex.booking.presentation.address.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import addresses.SearchDeliveryPickupAddressViewModel
import favourites.FavouriteActionsViewModel
import javax.inject.Inject
import search.BaseSearchAddressFragment
import shared.SearchDeliveryPickupObserver
import theme.Dimens

internal class SearchDeliveryPickupAddressFragment :
    BaseSearchAddressFragment<SearchDeliveryPickupAddressViewModel>(SearchDeliveryPickupAddressViewModel::class.java) {

    @Inject lateinit var favouriteActionsViewModel: FavouriteActionsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses viewLifecycleOwner, so the observer is detached when this view is destroyed and a
        // new one is attached for the next view. The injected property must already be set here,
        // otherwise the lateinit access throws.
        favouriteActionsViewModel.favouriteActions.observe(
            viewLifecycleOwner,
            SearchDeliveryPickupObserver(this, 1)
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("ModifierFactoryExtensionFunction")
    override fun contentModifier(): Modifier =
        Modifier.padding(top = Dimens.searchAddressTopPadding)
}
