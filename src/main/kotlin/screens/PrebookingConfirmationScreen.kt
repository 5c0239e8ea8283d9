/*
 * Draws the pre-booking confirmation page: a title, the booking's detail rows, edit and cancel
 * buttons handled by the view model, and a done button that hands control back to the caller.
 * PrebookingRows observes the rows model's live data and redraws when it changes.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import prebooking.PrebookingConfirmationViewModel
import prebooking.PrebookingRowsModel
import theme.AppTheme
import ui.ItemRow
import ui.observeAsState

@Composable
fun PrebookingConfirmationScreen(viewModel: PrebookingConfirmationViewModel, onDone: () -> Unit) {
    AppTheme {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.prebooking_confirmation_title), style = MaterialTheme.typography.h6)
            // The view model itself serves as the rows model, so it must be a PrebookingRowsModel.
            PrebookingRows(viewModel)
            OutlinedButton(onClick = viewModel::onEdit, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.prebooking_edit)) }
            OutlinedButton(onClick = viewModel::onCancel, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.prebooking_cancel)) }
            Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.prebooking_confirmation_done)) }
        }
    }
}

/** A pre-booking's details, line by line. */
@Composable
fun PrebookingRows(model: PrebookingRowsModel) {
    // Until the rows data holds a value, the empty list is used and no rows are drawn.
    val rows by model.rows.observeAsState(emptyList())
    rows.forEach { ItemRow(it.text, stringResource(it.caption), it.onClick) }
}
