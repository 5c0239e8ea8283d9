package deliveryorder

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.delivery.DeliveryOrderFragment
import paymentauth.PAYMENT_AUTHORIZATION_RESULT

/**
 * Shows each new state of the order on the delivery page, and hands the order what the payment's
 * authorization page answered.
 */
class DeliveryOrderObserver(
    private val fragment: DeliveryOrderFragment,
    private val id: Int,
) : Observer<DeliveryOrder> {

    init {
        // The answer comes back on the order page's back-stack entry. That entry must be on the
        // back stack, or this throws.
        val results = fragment.findNavController().getBackStackEntry(R.id.nav_graph_booking_delivery_order).savedStateHandle
        results.getLiveData<Boolean>(PAYMENT_AUTHORIZATION_RESULT).observe(fragment.viewLifecycleOwner) { authorized ->
            results.remove<Boolean>(PAYMENT_AUTHORIZATION_RESULT)
            fragment.viewModel.onPaymentAuthorized(authorized)
        }
    }

    override fun onChanged(value: DeliveryOrder) {
        fragment.viewModel.shownOrder.value = value
    }
}
