package deliveryorderui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import deliveryorder.DeliveryOrderViewModel
import theme.AppTheme

@Composable
fun DeliveryOrderContent(viewModel: DeliveryOrderViewModel) {
    AppTheme {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.delivery_order_title), style = MaterialTheme.typography.h6)
            if (viewModel.shownOrder.value?.paymentToken != null) {
                Text(stringResource(R.string.delivery_order_payment_added))
            }
        }
    }
}
