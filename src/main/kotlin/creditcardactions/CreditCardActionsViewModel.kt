package creditcardactions

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import injection.BookingScope
import javax.inject.Inject

/**
 * The actions taken on a saved card, for the payment-method list that opened them; kept in the
 * activity's store, and the one instance of the booking screen that the card pages tell.
 */
@BookingScope
class CreditCardActionsViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** The id of a card whose action has finished: chosen, checked, edited or removed. */
    val actions = MutableLiveData<Event<String>>()

    /**
     * This getter and events both return the same LiveData as actions, so an observer on any of
     * the three sees every event.
     */
    val actionsLiveData: MutableLiveData<Event<String>> get() = actions

    val events: MutableLiveData<Event<String>> get() = actions
}
