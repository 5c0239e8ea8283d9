package creditcardactions

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import javax.inject.Inject

/**
 * The actions taken on a saved card, for the payment-method list that opened them; kept in the
 * activity's store.
 */
class CreditCardActionsViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** The id of a card whose action has finished. */
    val actions = MutableLiveData<Event<String>>()

    val actionsLiveData: MutableLiveData<Event<String>> get() = actions
}
