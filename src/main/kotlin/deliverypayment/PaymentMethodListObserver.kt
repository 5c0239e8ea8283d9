package deliverypayment

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import event.Event

/** Closes the payment-method list once an action on one of its cards has finished. */
class PaymentMethodListObserver(private val fragment: DialogFragment) : Observer<Event<String>> {

    override fun onChanged(value: Event<String>) {
        // Only the first delivery of an event closes the list; an event already handled does
        // nothing.
        value.contentIfNotHandled ?: return
        fragment.dismiss()
    }
}
