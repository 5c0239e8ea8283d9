/*
 * Shows the user's payment methods in a Compose screen backed by the fragment's view model, which
 * is refreshed on each resume. A credit-card actions view model is taken from the host activity's
 * store through an injected factory, so the activity and other fragments using that store get the
 * same instance. Its events are observed for as long as this fragment's view exists.
 */
package com.belronex.passengerapp.presentation.payments.presentation.paymentmethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import it.BaseFragment
import it.PaymentMethodListViewModel
import it.PaymentMethodsObserver
import jr.PaymentMethodListScreen
import pp.ViewModelFactory
import ys.CreditCardActionsViewModel
import java.util.Objects
import javax.inject.Inject

class UserPaymentMethodListFragment  :
    BaseFragment<PaymentMethodListViewModel>(PaymentMethodListViewModel::class.java) {

    /**
     * Read only through CreditCardFactoryProvider; if it is still unset when the lazy view model
     * is first created, Kotlin throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var creditCardActionsViewModelFactory: ViewModelFactory<CreditCardActionsViewModel>

    // Activity-scoped view model
    private val creditCardActionsViewModel: CreditCardActionsViewModel by createViewModelLazy(
        CreditCardActionsViewModel::class,
        ViewModelStoreSupplier(this),
        factoryProducer = CreditCardFactoryProvider())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This first read builds the activity-scoped view model; tying the observer to
        // viewLifecycleOwner removes it when the view is destroyed, and a recreated view registers
        // a new one.
        creditCardActionsViewModel.events.observe(viewLifecycleOwner, PaymentMethodsObserver(this, 0))
        super.onCreateView(inflater, container, savedInstanceState)
        // The view returned by super is discarded, so this ComposeView becomes the fragment's
        // view.
        return ComposeView(requireContext()).apply {
            setContent {
                PaymentMethodListScreen(viewModel)
            }
        }
    }

    override fun showsBottomBar() = true

    override fun allowsBack() = true

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Objects.requireNonNull(viewModel)
    }

    companion object {
        const val CONTENT_KEY = 0
    }

    /**
     * simple class to provide CreditCardActionsViewModelFactory in creation of activity viewModel
     */
    inner class CreditCardFactoryProvider : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return creditCardActionsViewModelFactory
        }
    }

    /**
     * simple class to provide activity view model store for supplying activity viewModel store in creation of activity viewModel
     */
    class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
        /**
         * Throws IllegalStateException if the fragment is not attached to an activity when the
         * lazy view model is first read.
         */
        override fun invoke(): ViewModelStore {
            val activity = fragment.requireActivity()
            return activity.viewModelStore
        }
    }

}
