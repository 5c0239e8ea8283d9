/*
 * Reuses the shared address search screen to pick the destination of a prebooking being confirmed,
 * driven by its own view model. While a view exists, favourite actions are observed. Registration
 * happens in onCreateView ahead of the base class creating the view, and the content receives its
 * own top padding.
 */
package com.belronex.booking.presentation.address.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import addresses.SearchPrebookingConfirmationDestinationAddressViewModel
import favourites.FavouriteActionsViewModel
import javax.inject.Inject
import search.BaseSearchAddressFragment
import shared.SearchPrebookingConfirmationDestinationObserver
import theme.Dimens

internal class SearchPrebookingConfirmationDestinationAddressFragment :
    BaseSearchAddressFragment<SearchPrebookingConfirmationDestinationAddressViewModel>(SearchPrebookingConfirmationDestinationAddressViewModel::class.java) {
    @Inject lateinit var favouriteActionsViewModel: FavouriteActionsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observer lives and dies with the view lifecycle, so returning to this screen
        // attaches a new observer rather than stacking one on a destroyed view.
        // favouriteActionsViewModel must be injected by now.
        favouriteActionsViewModel.favouriteActions.observe(
            viewLifecycleOwner,
            SearchPrebookingConfirmationDestinationObserver(this, 1)
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("ModifierFactoryExtensionFunction")
    override fun contentModifier(): Modifier =
        Modifier.padding(top = Dimens.searchAddressTopPadding)
}
