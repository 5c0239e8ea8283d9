package deliveryorder

import androidx.lifecycle.Observer
import com.belronex.booking.presentation.delivery.DeliveryOrderFragment

/** Shows each new state of the order on the delivery page. */
class DeliveryOrderObserver(
    private val fragment: DeliveryOrderFragment,
    private val id: Int,
) : Observer<DeliveryOrder> {

    override fun onChanged(value: DeliveryOrder) {
        fragment.viewModel.shownOrder.value = value
    }
}
