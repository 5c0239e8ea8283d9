/*
 * Shows the shared address search screen for a delivery destination, backed by its own view model,
 * and listens for favourite actions while its view exists. On each view creation the observer is
 * attached first, and then the base class builds the view.
 */
package com.belronex.booking.presentation.address.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import addresses.SearchDeliveryDestinationAddressViewModel
import favourites.FavouriteActionsViewModel
import javax.inject.Inject
import search.BaseSearchAddressFragment
import shared.SearchDeliveryDestinationObserver
import theme.Dimens

internal class SearchDeliveryDestinationAddressFragment :
    BaseSearchAddressFragment<SearchDeliveryDestinationAddressViewModel>(SearchDeliveryDestinationAddressViewModel::class.java) {
    @Inject lateinit var favouriteActionsViewModel: FavouriteActionsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Tied to the view lifecycle, so a recreated view gets a fresh observer and the previous
        // one is removed along with its view. The lateinit property must be injected before this
        // runs, or reading it throws.
        favouriteActionsViewModel.favouriteActions.observe(
            viewLifecycleOwner,
            SearchDeliveryDestinationObserver(this, 1)
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("ModifierFactoryExtensionFunction")
    override fun contentModifier(): Modifier =
        Modifier.padding(top = Dimens.searchAddressTopPadding)
}
