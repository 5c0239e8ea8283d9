package it

import androidx.lifecycle.Observer
import cards.CardPageDependencies
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.payments.presentation.paymentmethods.UserPaymentMethodListFragment
import event.Event
import uimodel.NavigationCommand
import javax.inject.Inject

/** A page of the account's screens that may show the screen's bottom bar. */
abstract class BaseFragment<T : com.belronex.passengerapp.presentation.base.BaseViewModel>(viewModelClass: Class<T>) :
    com.belronex.passengerapp.presentation.base.BaseFragment<T>(viewModelClass) {
    /**
     * Hidden by default; a page overrides this to return true to show the bar.
     */
    open fun showsBottomBar() = false
}

/** The account's cards: each opens its edit page, and a new one is added on the add-card page. */
class PaymentMethodListViewModel @Inject constructor(pages: CardPageDependencies) : paymentmethodlist.PaymentMethodListViewModel(
    pages, R.id.nav_graph_manage_payment_methods_edit_card, R.id.nav_graph_manage_payment_methods_edit_card,
) {
    fun addCard() {
        // Opens the add-card page of the payment methods graph.
        navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_manage_payment_methods_add_card))
    }
}

/** Reads the list again once a card's action has finished. */
class PaymentMethodsObserver(private val fragment: UserPaymentMethodListFragment, private val tag: Int) : Observer<Event<String>> {
    override fun onChanged(value: Event<String>) {
        // The list is read again only when contentIfNotHandled yields a value; the string itself
        // is not used.
        value.contentIfNotHandled?.let { fragment.viewModel.refresh() }
    }
}
