/*
 * Composable that shows the pickup address list from the view model's addressHelper, with bottom
 * padding taken from the padding_default dimension resource and a refresh action that goes through
 * RefreshPickupAction to the booking view model.
 */
package com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.beck.android.becktaxi.R
import widgets.PickupList

@Composable
internal fun PickupListContent(
    fragment: PickupAddressFragment
) {
    val modifier = Modifier.padding(
            bottom = dimensionResource(R.dimen.padding_default)
    )
    PickupList(
            modifier = modifier,
            helper = PickupAddressFragment.getViewModel(fragment).pickup.addressHelper,
            refreshAction = RefreshPickupAction(fragment)
    )
}
