/*
 * Draws the in-ride tip sheet: TipViewModel's preset amounts, each chosen with a tap, and a line
 * naming the amount chosen so far, formatted in the configured currency.
 */
package ridetrackingcontent

import androidx.compose.foundation.layout.Row
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import tip.TipViewModel
import tipinput.formatAmount

@Composable
fun TipBottomSheetContent(viewModel: TipViewModel) {
    TitledContent(R.string.ride_tracking_tip_title) {
        Text(stringResource(R.string.ride_tracking_tip_paid_after))
        TipPresets(viewModel.tips.value, viewModel.currencyCode.value, viewModel::onTipChosen)
        // This line shows only once chosen is non-null, whether the amount was just tapped or
        // restored from TipChoice by loadTips.
        viewModel.chosen.value?.let { Text(stringResource(R.string.ride_tracking_tip_chosen, formatAmount(viewModel.currencyCode.value, it))) }
    }
}

/** The tip amounts offered at a tap. */
@Composable
fun TipPresets(tips: List<Double>, currencyCode: String, onChosen: (Double) -> Unit) {
    Row {
        tips.forEach { amount -> OutlinedButton(onClick = { onChosen(amount) }) { Text(formatAmount(currencyCode, amount)) } }
    }
}
