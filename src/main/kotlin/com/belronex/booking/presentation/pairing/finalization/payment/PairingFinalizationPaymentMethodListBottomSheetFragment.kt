/*
 * Reuses the delivery payment-method list for pair and pay. After the base view is built, it also
 * observes the injected card-actions view model, so PaymentMethodListObserver can react to each
 * card action on behalf of this fragment.
 */
package com.belronex.booking.presentation.pairing.finalization.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import creditcardactions.CreditCardActionsViewModel
import deliverypayment.PaymentMethodListObserver
import paymentmethodlist.BaseDeliveryPaymentMethodListFragment
import javax.inject.Inject

/** The pair-&-pay offer's payment-method list; it closes once an action on one of its cards has finished. */
class PairingFinalizationPaymentMethodListBottomSheetFragment :
    BaseDeliveryPaymentMethodListFragment<PairingFinalizationPaymentMethodListViewModel>(
        PairingFinalizationPaymentMethodListViewModel::class.java
    ) {

    @Inject
    lateinit var cardActions: CreditCardActionsViewModel

    /**
     * The observer is registered against viewLifecycleOwner, so it is removed with this view and
     * added again for each new one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        super.onCreateView(inflater, container, savedInstanceState).also { cardActions.actions.observe(viewLifecycleOwner, PaymentMethodListObserver(this)) }
}
