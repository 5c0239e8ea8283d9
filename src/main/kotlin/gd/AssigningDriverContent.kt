/*
 * Shows the waiting-for-driver page: a searching line while the view model's shown state says so,
 * and a button that cancels the ride.
 */
package gd

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import pe.AssigningDriverViewModel
import ridetrackingcontent.TitledContent

@Composable
fun AssigningDriverContent(viewModel: AssigningDriverViewModel) {
    TitledContent(R.string.ride_tracking_assigning_driver_title) {
        if (viewModel.shownState.value.searching) Text(stringResource(R.string.ride_tracking_assigning_driver_searching))
        // The cancel button shows whether or not the search is running.
        Button(onClick = viewModel::onCancelClicked, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.ride_tracking_cancel_ride))
        }
    }
}
