package deliverypayment

import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import paymentmethodlist.PaymentMethodListViewModel
import javax.inject.Inject

/** The delivery's payment-method list: the card chosen pays for the delivery. */
class DeliveryPaymentMethodListViewModel @Inject constructor(pages: CardPageDependencies) : PaymentMethodListViewModel(
    pages, R.id.nav_graph_booking_delivery_credit_card_actions, R.id.nav_graph_booking_delivery_edit_card_payment_validation,
)
