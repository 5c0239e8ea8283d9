package com.belronex.booking.presentation.pickupaddress

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import androidx.navigation.fragment.findNavController
import com.beck.android.becktaxi.R
import pickup.openDestinationSearch

// The Compose areas of the pickup page.

/** The pickup: where the ride starts, or a hint while it is not known. */
@Composable
internal fun TopSheetContent(fragment: PickupAddressFragment) {
    // Null until the LiveData first emits, so the hint shows first. The remember key stops each
    // recomposition from building a new flow.
    val pickup by remember(fragment) { fragment.viewModel.pickupSelectionState.stateLiveData.asFlow() }.collectAsState(null)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.pickup_address_title), style = MaterialTheme.typography.caption)
        Text(pickup?.description ?: stringResource(R.string.pickup_address_empty_state_label), style = MaterialTheme.typography.h6)
    }
}

/** Where to: once the pickup is known, a tap opens the destination search. */
@Composable
internal fun MiddleSheetContent(fragment: PickupAddressFragment) {
    // The row takes taps only once a pickup is known.
    val pickup by remember(fragment) { fragment.viewModel.pickupSelectionState.stateLiveData.asFlow() }.collectAsState(null)
    Text(
        stringResource(R.string.pickup_address_destination_prompt),
        modifier = Modifier.clickable(enabled = pickup != null) { fragment.openDestinationSearch() }.padding(horizontal = 16.dp),
    )
}

/** Confirms the pickup once it is known; a parcel is sent, or a taxi paired with, from their own pages. */
@Composable
internal fun BottomSheetContent(fragment: PickupAddressFragment) {
    // Confirm also opens the destination search, and only once the pickup is known. The delivery
    // and pairing buttons work with or without a pickup.
    val pickup by remember(fragment) { fragment.viewModel.pickupSelectionState.stateLiveData.asFlow() }.collectAsState(null)
    Column {
        Button(
            onClick = { fragment.openDestinationSearch() },
            enabled = pickup != null,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(stringResource(R.string.pickup_address_confirm))
        }
        // Both leave the pickup page through the nav graph, not the view model.
        TextButton(onClick = { fragment.findNavController().navigate(R.id.nav_graph_booking_delivery_order) }) { Text(stringResource(R.string.delivery_order_title)) }
        TextButton(onClick = { fragment.findNavController().navigate(R.id.nav_graph_pairing_action_pairing_info_selection) }) { Text(stringResource(R.string.pickup_pair)) }
    }
}
