/*
 * Reverse-geocodes a coordinate into the pickup address while showing a loading state. On any
 * non-success result it shows an empty-state label and clears the stored pickup. On success it
 * sets the address, swapping a plus code for an unnamed-road label, updates the bottom sheet and
 * pickup event, saves the pickup with the requested coordinates and starts a booking update.
 */
package app.booking

import address.AddressSource
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import event.Event
import kotlinx.coroutines.delay
import location.LatLngPosition
import result.RequestResult
import util.get

class FetchLocationInfoCoroutine(private val viewModel: BookingViewModel, private val latitude: Double, private val longitude: Double, private val forceRefresh: Boolean) {

    suspend fun run() {
        viewModel.setAddressAndLoading(null, true)
        // Waits one second before geocoding. If the coroutine is cancelled during the wait, the
        // lookup never starts.
        delay(1000L)
        val geocode = viewModel.geocoder.reverse(latitude, longitude)
        // Any result that is not a success takes this path, not only a failure result.
        if (geocode !is RequestResult.ResultSuccess<*>) {
            viewModel.setAddressAndLoading(viewModel.get(R.string.pickup_address_empty_state_label), false)
            viewModel.pickupStore.clear()
            return
        } else {
            val pickupBooking = viewModel.pickupBooking
            val geocodedAddress = geocode.value as DomainAddress
            val displayAddress = if (geocodedAddress.isPlusCode()) geocodedAddress.copy(description = viewModel.get(R.string.pickup_address_unnamed_road)) else geocodedAddress
            pickupBooking.address = displayAddress

            viewModel.setBottomSheetState(AddressSource.WRAP)
            // The pickup event is true only when an address is set and etaMinutes is null.
            viewModel.pickupEventLiveData.postValue(Event(BookingEvent.PickupUpdatedEvent(pickupBooking.address != null && pickupBooking.etaMinutes == null)))
            // The saved address keeps the requested coordinates rather than the geocoded ones.
            val updatedAddress = displayAddress.copy(coordinates = LatLngPosition(latitude, longitude))
            viewModel.pickupBooking.address = updatedAddress
            viewModel.setAddressAndLoading(updatedAddress.description, false)
            viewModel.pickupStore.save(viewModel.pickupBooking)
            // The forceRefresh flag given to this coroutine is passed on unchanged to the booking
            // update.
            viewModel.updateBookingAsync(viewModel.pickupBooking, forceRefresh)
        }
    }
}
