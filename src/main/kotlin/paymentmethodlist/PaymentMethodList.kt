/*
 * Draws a payment-method list sheet in Compose from a PaymentMethodListViewModel. It asks for a
 * reload when first composed, then redraws from the view model's two state flows. Each card row
 * shows the card's icon, title and expiry detail, and marks the card that pays. Taps go back to
 * the view model, which decides whether to select the card or open one of its pages.
 */
package paymentmethodlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import paymentformat.paymentDetail
import paymentformat.paymentTitle
import paymentmodel.PaymentMethod
import uiutils.paymentIconRes

/** The account's cards, read again each time the list shows: choose one, or open its actions. */
@Composable
fun PaymentMethodList(viewModel: PaymentMethodListViewModel) {
    // Keyed on the view model, so the reload runs once when the list enters composition, and again
    // only if a different view model is passed.
    LaunchedEffect(viewModel) { viewModel.refresh() }
    val cards by viewModel.cards.collectAsState()
    val paymentCardId by viewModel.paymentCardId.collectAsState()
    val context = LocalContext.current
    Surface {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.sheets_payment_methods_title), style = MaterialTheme.typography.h6)
            // The list starts empty until refresh succeeds, so this message also shows while
            // loading and after a failed read.
            if (cards.isEmpty()) Text(stringResource(R.string.cards_no_cards))
            cards.forEach { card ->
                val method = PaymentMethod.Card(card)
                // A tap anywhere on the row picks the card, while the actions button inside the
                // row handles its own taps.
                Row(Modifier.fillMaxWidth().clickable { viewModel.onCardClicked(card) }, verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(paymentIconRes(method)), null)
                    Column(Modifier.weight(1f).padding(12.dp)) {
                        Text(method.paymentTitle(context))
                        method.paymentDetail(context)?.let { Text(it, style = MaterialTheme.typography.caption) }
                    }
                    if (card.id == paymentCardId) Text(stringResource(R.string.cards_paying))
                    TextButton(onClick = { viewModel.onCardActionsClicked(card) }) { Text(stringResource(R.string.cards_card_actions)) }
                }
            }
        }
    }
}
