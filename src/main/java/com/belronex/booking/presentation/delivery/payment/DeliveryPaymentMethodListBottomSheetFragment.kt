/*
 * Shows the delivery payment-method list as a bottom sheet. It also listens to credit-card action
 * events from a CreditCardActionsViewModel scoped to the activity.
 */
package com.belronex.booking.presentation.delivery.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelStore
import paymentmethodlist.BaseDeliveryPaymentMethodListFragment
import deliverypayment.DeliveryPaymentMethodListViewModel
import deliverypayment.PaymentMethodListObserver
import creditcardactions.CreditCardActionsViewModel
import base.Provider
import javax.inject.Inject

class DeliveryPaymentMethodListBottomSheetFragment :
    BaseDeliveryPaymentMethodListFragment<DeliveryPaymentMethodListViewModel>(
        DeliveryPaymentMethodListViewModel::class.java
    ) {

    @Inject
    lateinit var creditCardActionsViewModelFactory: Provider<CreditCardActionsViewModel>

    /**
     * activityViewModels scopes this to the activity, so the sheet gets the instance other
     * fragments of that activity obtain. The injected provider is read on first access, so
     * injection must precede onCreateView.
     */
    private val creditCardActionsViewModel: CreditCardActionsViewModel by activityViewModels {
        creditCardActionsViewModelFactory
    }

    override fun getHostViewModelStore(): ViewModelStore =
        requireActivity().viewModelStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Subscribed before the base builds the view, and tied to the view lifecycle; the observer
        // receives this fragment.
        creditCardActionsViewModel.actions.observe(
            viewLifecycleOwner,
            PaymentMethodListObserver(this)
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
