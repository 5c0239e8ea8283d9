/*
 * Draws the delivery order page from the view model's shownOrder and missing states. Four rows
 * open the pickup, drop-off, date and payment pages, and two buttons order with the card or
 * through Google Pay. Once the order has an id, only the title and a placed message are shown.
 */
package deliveryorderui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import deliveryorder.DeliveryOrderViewModel
import paymentformat.paymentTitle
import paymentmodel.PaymentMethod
import theme.AppTheme
import ui.ItemRow
import java.time.format.DateTimeFormatter

/** The delivery's addresses, date and payment, each opening its page, and the two ways to order it. */
@Composable
fun DeliveryOrderContent(viewModel: DeliveryOrderViewModel) {
    // Read from Compose state, so the page redraws when a new order is copied in. It is null
    // before the first copy, which shows every row as unset.
    val order = viewModel.shownOrder.value
    val context = LocalContext.current
    AppTheme {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.delivery_order_title), style = MaterialTheme.typography.h6)
            // Returning from the Column's lambda ends its content early, so no rows or buttons
            // appear for a placed order.
            if (order?.id != null) return@Column Text(stringResource(R.string.delivery_order_placed))
            ItemRow(order?.pickup?.description ?: stringResource(R.string.delivery_order_add), stringResource(R.string.delivery_order_pickup)) {
                viewModel.open(R.id.nav_graph_booking_search_delivery_pickup_address)
            }
            ItemRow(order?.destination?.description ?: stringResource(R.string.delivery_order_add), stringResource(R.string.delivery_order_drop_off)) {
                viewModel.open(R.id.nav_graph_booking_search_delivery_destination_address)
            }
            // Formats as two-digit day, month, hour and minute with a four-digit year; a null time
            // reads as now.
            ItemRow(order?.pickupTime?.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")) ?: stringResource(R.string.delivery_order_now), stringResource(R.string.delivery_order_when)) {
                viewModel.open(R.id.nav_graph_booking_delivery_date)
            }
            ItemRow(order?.card?.let { PaymentMethod.Card(it).paymentTitle(context) } ?: stringResource(R.string.booking_screen_button_selectPaymentMethod), stringResource(R.string.sheets_payment_methods_title)) {
                viewModel.open(R.id.nav_graph_booking_delivery_payment_method_list)
            }
            // Set by the view model's order checks; null hides the error line.
            viewModel.missing.value?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
            Button(onClick = viewModel::onOrderClicked, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.delivery_order_order)) }
            OutlinedButton(onClick = viewModel::onGooglePayClicked, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.delivery_order_google_pay)) }
        }
    }
}
