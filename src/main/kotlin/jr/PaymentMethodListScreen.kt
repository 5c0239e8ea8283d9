package jr

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import it.PaymentMethodListViewModel
import paymentmethodlist.PaymentMethodList
import theme.AppTheme

/** The payment methods page of the menu: the account's cards, and a button to add one. */
@Composable
fun PaymentMethodListScreen(viewModel: PaymentMethodListViewModel) {
    AppTheme {
        Column {
            // The list comes first and the add button sits below it in the column.
            PaymentMethodList(viewModel)
            // addCard navigates to the add-card page.
            Button(onClick = viewModel::addCard) { Text(stringResource(R.string.account_add_card_title)) }
        }
    }
}
