package hd

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import ridetrackingcontent.TitledContent
import te.DriverDetailsViewModel

@Composable
fun DriverDetailsContent(viewModel: DriverDetailsViewModel, onCancel: () -> Unit) {
    TitledContent(R.string.ride_tracking_driver_details_title) {
        viewModel.shownDriver.value.name?.let { Text(it) }
        if (viewModel.shownCancelled.value) {
            Text(stringResource(R.string.ride_tracking_driver_details_cancelled))
        } else {
            Button(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.ride_tracking_cancel_ride))
            }
        }
    }
}
