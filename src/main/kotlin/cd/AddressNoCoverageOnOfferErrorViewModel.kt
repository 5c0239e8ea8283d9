package cd

import android.app.Application
import com.beck.android.becktaxi.R
import event.Event
import uimodel.NavigationCommand
import javax.inject.Inject

/** The address the service does not cover; the passenger chooses another. */
class AddressNoCoverageOnOfferErrorViewModel @Inject constructor(application: Application) : AddressOnOfferViewModel(application) {

    override val title = R.string.address_no_coverage_on_offer_error_title

    fun onChooseAnother() {
        // Goes back to the address search page so the passenger can choose another address.
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_address_for_offer))
    }
}
