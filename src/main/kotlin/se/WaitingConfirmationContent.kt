/*
 * Draws the sheet shown while the ride waits for confirmation: a waiting line while the status
 * says so, the driver once known, and a cancel button whose action the caller supplies.
 */
package se

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import pe.WaitingConfirmationViewModel
import ridetrackingcontent.TitledContent

@Composable
fun WaitingConfirmationContent(viewModel: WaitingConfirmationViewModel, onCancel: () -> Unit) {
    TitledContent(R.string.ride_tracking_waiting_confirmation_title) {
        // Read during composition, so the sheet redraws whenever shownStatus changes.
        val status = viewModel.shownStatus.value
        if (status.waiting) Text(stringResource(R.string.ride_tracking_waiting_confirmation_waiting))
        status.driver?.let { Text(it) }
        Button(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.ride_tracking_cancel_ride))
        }
    }
}
