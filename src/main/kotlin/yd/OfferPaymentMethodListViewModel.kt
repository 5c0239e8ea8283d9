package yd

import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import paymentmethodlist.PaymentMethodListViewModel
import javax.inject.Inject

/** The offer's payment-method list: the card chosen pays for the ride. */
class OfferPaymentMethodListViewModel @Inject constructor(pages: CardPageDependencies) : PaymentMethodListViewModel(
    pages, R.id.nav_graph_booking_offer_credit_card_actions, R.id.nav_graph_booking_offer_edit_card_payment_validation,
)
