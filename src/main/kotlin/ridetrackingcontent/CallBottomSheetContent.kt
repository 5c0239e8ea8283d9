/*
 * Draws the call sheet from the view model's driver state: a loading line until a driver is
 * loaded, then the driver's name and number and a button that asks the view model to open the
 * dialler.
 */
package ridetrackingcontent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import ridetrackingcall.RideTrackingCallViewModel

@Composable
fun CallBottomSheetContent(viewModel: RideTrackingCallViewModel) {
    TitledContent(R.string.ride_tracking_call_title) {
        // Reading the state here redraws the sheet once loadDriverDetails sets the driver.
        val driver = viewModel.driver.value
        if (driver == null) {
            Text(stringResource(R.string.ride_tracking_loading))
        } else {
            Text(driver.name)
            Text(driver.phone)
            Button(onClick = viewModel::onCallClicked, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.ride_tracking_call_driver))
            }
        }
    }
}
