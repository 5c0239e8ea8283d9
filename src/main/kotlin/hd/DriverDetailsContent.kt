/*
 * Shows the tracked ride's driver under the driver-details title: the name and car when known, an
 * ETA line, a call button, a tip button when tips apply, and then either a cancelled notice or a
 * full-width cancel button. It reads the view model's shown driver and cancelled flag while
 * composing. Call and tip clicks go back to the view model, while cancel goes to the caller's
 * onCancel.
 */
package hd

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import ridetrackingcontent.TitledContent
import te.DriverDetailsViewModel

@Composable
fun DriverDetailsContent(viewModel: DriverDetailsViewModel, onCancel: () -> Unit) {
    TitledContent(R.string.ride_tracking_driver_details_title) {
        val driver = viewModel.shownDriver.value
        driver.name?.let { Text(it) }
        driver.car?.let { Text(it) }
        // The minutes fill the pickup message until the driver is on board, then the destination
        // message; a null ETA shows no line at all.
        driver.etaMinutes?.let {
            Text(stringResource(if (driver.onBoard) R.string.ride_tracking_eta_destination else R.string.ride_tracking_eta_pickup, it))
        }
        TextButton(onClick = viewModel::onCallClicked) { Text(stringResource(R.string.ride_tracking_call_driver)) }
        if (driver.tips) TextButton(onClick = viewModel::onTipClicked) { Text(stringResource(R.string.ride_tracking_tip_title)) }
        // A ride already shown as cancelled gets the notice in place of the button, so onCancel is
        // no longer offered.
        if (viewModel.shownCancelled.value) {
            Text(stringResource(R.string.ride_tracking_driver_details_cancelled))
        } else {
            Button(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.ride_tracking_cancel_ride))
            }
        }
    }
}
