package addresses

import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import deliveryorder.DeliveryRepository
import event.Event
import uimodel.NavigationCommand
import javax.inject.Inject

/** The address the delivery's parcel is delivered to: chosen, it goes back to the order. */
class SearchDeliveryDestinationAddressViewModel @Inject constructor(application: Application, private val deliveries: DeliveryRepository) :
    SearchAddressViewModel(application) {

    override fun selectAddress(address: DomainAddress) {
        super.selectAddress(address)
        // Only the destination changes; copy keeps the rest of the order.
        deliveries.update { it.copy(destination = address) }
        // The order is updated before going back, so the order screen sees the new address.
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_delivery_order))
    }
}
