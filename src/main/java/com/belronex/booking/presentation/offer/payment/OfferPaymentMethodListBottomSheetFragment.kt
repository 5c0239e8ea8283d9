/*
 * Compose payment-method list for an offer whose view model and credit-card actions view model
 * both live in the hosting activity's ViewModelStore. Actions from the latter are observed for the
 * view's lifetime and passed to OfferPaymentMethodListObserver.
 */
package com.belronex.booking.presentation.offer.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import it.BaseDeliveryPaymentMethodListFragment
import javax.inject.Inject
import jr.OfferPaymentMethodList
import pp.AssistedViewModelFactory
import yd.OfferPaymentMethodListObserver
import yd.OfferPaymentMethodListViewModel
import zd.CreditCardActionsViewModel

internal class OfferPaymentMethodListBottomSheetFragment :
    BaseDeliveryPaymentMethodListFragment<OfferPaymentMethodListViewModel>(OfferPaymentMethodListViewModel::class.java) {
    /**
     * Must be injected before creditCardActionsViewModel is first read, because its lazy delegate
     * builds the instance from this factory.
     */
    @Inject
    lateinit var creditCardActionsViewModelFactory: AssistedViewModelFactory<CreditCardActionsViewModel>

    // Scoped to the hosting activity's store.
    private val creditCardActionsViewModel: CreditCardActionsViewModel by createViewModelLazy(
        CreditCardActionsViewModel::class,
        ViewModelStoreProvider(this)
    ) {
        creditCardActionsViewModelFactory
    }

    // The screen's own view model is shared with the hosting activity as well.
    override fun provideViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // not duplicated when the view is recreated.
        creditCardActionsViewModel.actionsLiveData.observe(
            viewLifecycleOwner,
            OfferPaymentMethodListObserver(
                this,
            ),
        )

        // super is still called, but the view it returns is ignored in favour of the ComposeView
        // below.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                OfferPaymentMethodList(viewModel = viewModel)
            }
        }
    }
}
