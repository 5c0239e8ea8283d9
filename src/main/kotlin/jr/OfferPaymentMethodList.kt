/*
 * Draws the shared payment method list for an offer's view model inside the app theme.
 */
package jr

import androidx.compose.runtime.Composable
import paymentmethodlist.PaymentMethodList
import theme.AppTheme
import yd.OfferPaymentMethodListViewModel

@Composable
fun OfferPaymentMethodList(viewModel: OfferPaymentMethodListViewModel) {
    AppTheme { PaymentMethodList(viewModel) }
}
