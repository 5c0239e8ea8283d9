package delivery

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

/**
 * The card-actions sheet's view model, kept in the activity's store for the screens that opened it.
 */
class DeliveryCardActionsViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** The card the actions are for. */
    val cardId = MutableStateFlow<String?>(null)

    fun setCardId(cardId: String) {
        this.cardId.value = cardId
    }
}
