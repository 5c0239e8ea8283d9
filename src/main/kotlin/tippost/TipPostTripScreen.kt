/*
 * Draws the after-ride tip page from TipPostTripViewModel's state and sends each tap back to it: a
 * preset or a typed amount sets the amount, Pay starts the payment and No tip leaves the page. A
 * flag opens CustomTipInputDialog. The dialog parses the typed text itself and hands on only a
 * positive number, and the flag is then cleared so the dialog closes. The dialog reads its
 * currency from its own view model, which is built from the page view model's configuration
 * repository.
 */
package tippost

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel as composeViewModel
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.screens.tipPostTrip.components.customtiminputdialogviewmodel.CustomTipInputDialogViewModel
import onboarding.OnboardingField
import ridetrackingcontent.TipPresets
import ridetrackingcontent.TitledContent
import tipinput.formatAmount

@Composable
fun TipPostTripScreen(viewModel: TipPostTripViewModel) {
    val state by viewModel.state.collectAsState()
    // rememberSaveable lets an open dialog reopen after a configuration change, while the dialog's
    // typed text uses plain remember and starts empty again.
    var typing by rememberSaveable { mutableStateOf(false) }
    TitledContent(R.string.tip_post_trip_title) {
        if (state.isLoading) Text(stringResource(R.string.ride_tracking_loading))
        TipPresets(state.presets, state.currencyCode, viewModel::onAmountChosen)
        TextButton(onClick = { typing = true }) { Text(stringResource(R.string.tip_post_trip_other_amount)) }
        state.amount?.let { Text(stringResource(R.string.ride_tracking_tip_chosen, formatAmount(state.currencyCode, it))) }
        // Pay stays disabled until an amount is chosen and while a payment is pending, so a second
        // tap cannot start Google Pay again before postGooglePayToken clears the flag.
        Button(onClick = viewModel::onPayClicked, enabled = state.amount != null && !state.isPaymentPending, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.tip_post_trip_pay))
        }
        TextButton(onClick = viewModel::onNoTipClicked) { Text(stringResource(R.string.tip_post_trip_no_tip)) }
    }
    if (typing) {
        val input = composeViewModel { CustomTipInputDialogViewModel(viewModel.configuration) }
        // The amount is stored before the flag is cleared. A refused entry never reaches this
        // lambda, so the dialog stays open showing its error.
        CustomTipInputDialog(input, onDismiss = { typing = false }) {
            viewModel.onAmountChosen(it)
            typing = false
        }
    }
}

/** An amount of one's own, in the currency of the tips; it must be more than nothing. */
@Composable
fun CustomTipInputDialog(viewModel: CustomTipInputDialogViewModel, onDismiss: () -> Unit, onAmount: (Double) -> Unit) {
    val currency by viewModel.state.collectAsState()
    var text by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<Int?>(null) }
    Dialog(onDismissRequest = onDismiss) {
        Surface {
            TitledContent(R.string.tip_post_trip_other_amount) {
                Text(currency.currencyCode)
                OnboardingField(R.string.tip_post_trip_amount_label, text, { text = it }, error)
                // Text that does not parse, or parses to zero or less, sets the error and keeps
                // the dialog open: "0" and "abc" are refused, while "2.5" passes on 2.5.
                Button(onClick = {
                    val amount = text.toDoubleOrNull()?.takeIf { it > 0 }
                    if (amount == null) error = R.string.tip_post_trip_amount_invalid else onAmount(amount)
                }) { Text(stringResource(android.R.string.ok)) }
            }
        }
    }
}
