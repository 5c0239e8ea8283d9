/*
 * Composable search bar that takes its search model, current address text and favourites from the
 * fragment's view model.
 */
package com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet

import androidx.compose.runtime.Composable
import widgets.SearchBar

@Composable
internal fun PickupSearchBar(
    fragment: PickupAddressFragment
) {
    SearchBar(
        model = PickupAddressFragment.getViewModel(fragment).search,
        addressText =  PickupAddressFragment.getViewModel(fragment).locationTracker.addressText,
        favoriteActionsViewModel =  PickupAddressFragment.getViewModel(fragment).favourites
    )
}
