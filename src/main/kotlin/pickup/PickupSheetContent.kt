/*
 * Each of the three composables turns a view model's LiveData into Compose state, wrapping the
 * flow in remember keyed on the fragment so that a new collection starts only when the fragment
 * changes. PlaceRow draws both saved places and search results. A tap on a row goes to the
 * fragment's sharedViewModel, not to its own viewModel.
 */
package pickup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.pickupaddress.PickupAddressFragment
import com.belronex.core.domain.model.address.DomainAddress

// The parts of the pickup page's sheet: the saved places while collapsed, the destination search
// when open. Choosing a place makes it the destination.

@Composable
internal fun SheetSummaryContent(fragment: PickupAddressFragment) {
    // Until the LiveData first emits, the list is the empty default, so the no-saved-places line
    // also shows briefly before the favourites arrive.
    val favourites by remember(fragment) { fragment.viewModel.favourites.asFlow() }.collectAsState(emptyList())
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.pickup_address_summary), style = MaterialTheme.typography.subtitle2)
        // The message and the rows never show together: forEach draws nothing for an empty list.
        if (favourites.isEmpty()) Text(stringResource(R.string.pickup_address_no_saved_places), style = MaterialTheme.typography.body2)
        favourites.forEach { PlaceRow(fragment, it.name, it.address) }
    }
}

@Composable
internal fun SheetFullContent(fragment: PickupAddressFragment) {
    val results by remember(fragment) { fragment.viewModel.searchResults.asFlow() }.collectAsState(emptyList())
    // The typed text is kept in saved instance state. Restoring it does not call search again, so
    // the rows are whatever searchResults last held.
    var query by rememberSaveable { mutableStateOf("") }
    Column(Modifier.padding(16.dp)) {
        // Each change of text calls search with the whole query, clearing to empty included, with
        // no delay between keystrokes.
        OutlinedTextField(
            value = query,
            onValueChange = {
                query = it
                fragment.viewModel.search(it)
            },
            label = { Text(stringResource(R.string.search_address_title)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // Search results have no name, so each row shows only the address description.
        results.forEach { PlaceRow(fragment, null, it) }
    }
}

/**
 * Shows the name line only when a name is given. Because clickable comes before padding, the
 * vertical padding is part of the tap area.
 */
@Composable
private fun PlaceRow(fragment: PickupAddressFragment, name: String?, address: DomainAddress) {
    Column(Modifier.fillMaxWidth().clickable { fragment.sharedViewModel.onDestinationSelected(address) }.padding(vertical = 8.dp)) {
        name?.let { Text(it, style = MaterialTheme.typography.body1) }
        Text(address.description, style = MaterialTheme.typography.body2)
    }
}

/** Says so while the pickup is worked out. */
@Composable
internal fun SheetFooterContent(fragment: PickupAddressFragment) {
    // This is false until the LiveData emits; while false, the footer draws nothing at all.
    val loading by remember(fragment) { fragment.viewModel.pickupSelectionState.loadingLiveData.asFlow() }.collectAsState(false)
    if (loading) Text(stringResource(R.string.pickup_address_loading), modifier = Modifier.padding(16.dp))
}
