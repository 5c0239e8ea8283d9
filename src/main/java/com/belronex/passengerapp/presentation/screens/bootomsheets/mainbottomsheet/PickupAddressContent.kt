/*
 * Composable that fills the address label area with the label held in the fragment's view model.
 */
package com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet

import androidx.compose.runtime.Composable
import widgets.AddressSection

@Composable
internal fun PickupAddressContent(
    fragment: PickupAddressFragment
) {
    AddressSection(
        label = PickupAddressFragment.getViewModel(
            fragment
        ).labelEvents
    )
}
