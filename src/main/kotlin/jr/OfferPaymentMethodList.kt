package jr

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import theme.AppTheme
import yd.OfferPaymentMethodListViewModel

@Composable
fun OfferPaymentMethodList(viewModel: OfferPaymentMethodListViewModel) {
    AppTheme { Surface { Text(stringResource(R.string.sheets_payment_methods_title), Modifier.padding(16.dp)) } }
}
