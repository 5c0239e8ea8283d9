/*
 * Draws the pending-ride page from the view model's shownState, under the page's pending title.
 */
package pendingridetracking

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.beck.android.becktaxi.R
import ridetrackingcontent.TitledContent

/** The pending-ride page's content, with the page's view model taken from the page. */
object PendingRideTrackingComposables {
    val content: @Composable () -> Unit = { PendingRideTrackingContent(viewModel()) }
}

@Composable
fun PendingRideTrackingContent(viewModel: PendingRideTrackingViewModel) {
    TitledContent(R.string.ride_tracking_pending_title) {
        // Reading shownState.value subscribes this content, so it recomposes whenever a new state
        // is assigned.
        val state = viewModel.shownState.value
        state.pickup?.let { Text(it) }
        if (state.tracking) Text(stringResource(R.string.ride_tracking_pending_tracking))
    }
}
