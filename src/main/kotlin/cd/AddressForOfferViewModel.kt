/*
 * Searches addresses with the geocoder. When one is picked, it checks the pick against the
 * coverage zones before writing it into the journey. A pick outside every zone opens the
 * no-coverage page with the pick's description. A pick inside a zone replaces one journey address
 * and returns to the offer.
 */
package cd

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import configuration.ConfigurationRepository
import event.Event
import geocoder.Geocoder
import journey.JourneyRepository
import kotlinx.coroutines.launch
import location.isInside
import result.RequestResult
import uimodel.NavigationCommand
import javax.inject.Inject

/**
 * Changes an address of the offer's journey: the one it was opened with. An address the service
 * does not cover is refused on a page of its own.
 */
class AddressForOfferViewModel @Inject constructor(
    application: Application,
    private val geocoder: Geocoder,
    private val configuration: ConfigurationRepository,
    private val journeys: JourneyRepository,
) : AddressOnOfferViewModel(application) {

    override val title = R.string.address_for_offer_title

    val results = MutableLiveData<List<DomainAddress>>()

    fun search(query: String) {
        // A failed search sets an empty list, so the previous results are not kept.
        viewModelScope.launch { results.value = (geocoder.search(query) as? RequestResult.ResultSuccess)?.value.orEmpty() }
    }

    fun onAddressSelected(chosen: DomainAddress) {
        viewModelScope.launch {
            // If the zones fail to load, the list is empty and every pick is refused. A pick with
            // null coordinates is refused too.
            val zones = (configuration.getCoverageZones() as? RequestResult.ResultSuccess)?.value.orEmpty()
            if (zones.none { chosen.coordinates?.isInside(it) == true }) {
                navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_booking_address_no_coverage_on_offer_error, bundleOf("address" to chosen.description)))
                return@launch
            }
            val journey = journeys.journey
            // The side to replace is chosen by comparing the opened text with the pickup's
            // description: a match replaces the pickup, and anything else replaces the
            // destination.
            journeys.journey = if (journey.pickupAddress?.description == address.value) journey.copy(pickupAddress = chosen) else journey.copy(destinationAddress = chosen)
            navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_booking_action_offer))
        }
    }
}
