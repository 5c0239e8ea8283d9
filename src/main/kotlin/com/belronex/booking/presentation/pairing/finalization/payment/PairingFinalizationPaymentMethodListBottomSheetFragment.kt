package com.belronex.booking.presentation.pairing.finalization.payment

import paymentmethodlist.BaseDeliveryPaymentMethodListFragment

/** The pair-&-pay offer's payment-method list. */
class PairingFinalizationPaymentMethodListBottomSheetFragment :
    BaseDeliveryPaymentMethodListFragment<PairingFinalizationPaymentMethodListViewModel>(
        PairingFinalizationPaymentMethodListViewModel::class.java
    )
