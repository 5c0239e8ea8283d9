/*
 * Lets the user search for the pickup address of a prebooking under confirmation, using the shared
 * search base with a dedicated view model. In addition, it observes favourite actions while the
 * view is alive. The observer is added in onCreateView before the superclass builds the UI.
 */
package com.belronex.booking.presentation.address.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import addresses.SearchPrebookingConfirmationPickupAddressViewModel
import favourites.FavouriteActionsViewModel
import javax.inject.Inject
import search.BaseSearchAddressFragment
import shared.SearchPrebookingConfirmationPickupObserver
import theme.Dimens

internal class SearchPrebookingConfirmationPickupAddressFragment :
    BaseSearchAddressFragment<SearchPrebookingConfirmationPickupAddressViewModel>(SearchPrebookingConfirmationPickupAddressViewModel::class.java) {

    @Inject lateinit var favouriteActionsViewModel: FavouriteActionsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to viewLifecycleOwner, so a recreated view registers a new observer and the old
        // one goes away with its view. The lateinit field throws if it is read before injection.
        favouriteActionsViewModel.favouriteActions.observe(
            viewLifecycleOwner,
            SearchPrebookingConfirmationPickupObserver(this, 1)
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("ModifierFactoryExtensionFunction")
    override fun contentModifier(): Modifier =
        Modifier.padding(top = Dimens.searchAddressTopPadding)
}
