package pickup

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.pickupaddress.PickupAddressFragment

// The parts of the pickup page's sheet: a summary while collapsed, the full list when open.

@Composable
internal fun SheetSummaryContent(fragment: PickupAddressFragment) {
    Text(stringResource(R.string.pickup_address_summary), modifier = Modifier.padding(16.dp))
}

@Composable
internal fun SheetFullContent(fragment: PickupAddressFragment) {
    Text(stringResource(R.string.pickup_address_no_saved_places), style = MaterialTheme.typography.body2, modifier = Modifier.padding(16.dp))
}

/** Says so while the pickup is worked out. */
@Composable
internal fun SheetFooterContent(fragment: PickupAddressFragment) {
    val loading by remember(fragment) { fragment.viewModel.pickupSelectionState.loadingLiveData.asFlow() }.collectAsState(false)
    if (loading) Text(stringResource(R.string.pickup_address_loading), modifier = Modifier.padding(16.dp))
}
