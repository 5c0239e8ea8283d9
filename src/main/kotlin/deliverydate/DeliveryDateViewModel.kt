/*
 * Backs the delivery date sheet. Typed text is parsed into a pickup time and stored on the shared
 * delivery, or else an error message is shown. Choosing now stores no time.
 */
package deliverydate

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import datebottomsheet.DateSheetModel
import deliveryorder.DeliveryRepository
import event.Event
import td.OfferDateViewModel
import uimodel.NavigationCommand
import java.time.ZonedDateTime
import javax.inject.Inject

/** The delivery's date sheet: the parcel is collected at that time, or now. */
class DeliveryDateViewModel @Inject constructor(application: Application, private val deliveries: DeliveryRepository) :
    BaseViewModel(application), DateSheetModel {

    override val dateError = MutableLiveData<Int?>()

    override fun onDateEntered(text: String) {
        // When the text cannot be parsed, only dateError is set; no navigation happens, so the
        // sheet stays open.
        choose(OfferDateViewModel.parsePickupTime(text) ?: return run { dateError.value = R.string.sheets_date_invalid })
    }

    override fun onNowSelected() = choose(null)

    /**
     * The order is updated before navigating back, so the order page finds the new time when it
     * returns.
     */
    private fun choose(time: ZonedDateTime?) {
        deliveries.update { it.copy(pickupTime = time) }
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_delivery_order))
    }
}
