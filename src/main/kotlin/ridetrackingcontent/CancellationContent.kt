/*
 * Draws the two steps of choosing a cancellation reason: the listed reasons plus an "other" entry,
 * then a field for a reason of one's own. Each tap goes straight to the view model, which decides
 * what follows.
 */
package ridetrackingcontent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import onboarding.OnboardingField
import ridetracking.CustomReasonViewModel
import ridetracking.ReasonListViewModel

@Composable
fun ReasonList(viewModel: ReasonListViewModel) {
    viewModel.reasons.value.forEach { reason ->
        TextButton(onClick = { viewModel.onReasonSelected(reason) }) { Text(reason) }
    }
    TextButton(onClick = viewModel::onOtherReason) { Text(stringResource(R.string.ride_tracking_other_reason)) }
}

@Composable
fun CustomReason(viewModel: CustomReasonViewModel) {
    // The field shows the view model's reason and error, and writes each edit back into reason, so
    // the typed text lives in the view model.
    OnboardingField(R.string.ride_tracking_custom_reason_label, viewModel.reason.value, { viewModel.reason.value = it }, viewModel.error.value)
    Button(onClick = viewModel::onSubmit, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.ride_tracking_cancel_ride)) }
}
