package com.belronex.booking.presentation.pairing.finalization.payment

import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import paymentmethodlist.PaymentMethodListViewModel
import javax.inject.Inject

/** The pair-&-pay offer's payment-method list: the card chosen pays for the ride. */
class PairingFinalizationPaymentMethodListViewModel @Inject constructor(pages: CardPageDependencies) : PaymentMethodListViewModel(
    pages, R.id.nav_graph_pairing_credit_card_actions, R.id.nav_graph_pairing_edit_card_payment_validation,
)
