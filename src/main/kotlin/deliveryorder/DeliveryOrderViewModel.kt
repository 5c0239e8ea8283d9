package deliveryorder

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** A parcel delivery being ordered; paid with the Google Pay token it is given. */
data class DeliveryOrder(val paymentToken: String? = null)

class DeliveryOrderViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    val order = MutableLiveData<DeliveryOrder>()

    /** The order as the page shows it; DeliveryOrderObserver copies [order] here while the view lives. */
    val shownOrder = mutableStateOf<DeliveryOrder?>(null)

    fun loadOrder() {
        order.value = order.value ?: DeliveryOrder()
    }

    fun refresh() {
        order.value?.let { order.value = it }
    }

    fun submitGooglePayToken(token: String) {
        order.value = (order.value ?: DeliveryOrder()).copy(paymentToken = token)
    }
}
