/*
 * Edits the pre-booking's destination. A chosen address replaces only the destination in the
 * draft, which the base class then saves.
 */
package addresses

import android.app.Application
import bookings.BookingDraft
import bookings.BookingRepository
import com.belronex.core.domain.model.address.DomainAddress
import javax.inject.Inject

class SearchPrebookingConfirmationDestinationAddressViewModel @Inject constructor(application: Application, bookings: BookingRepository) :
    SearchPrebookingConfirmationAddressViewModel(application, bookings) {

    override fun BookingDraft.with(address: DomainAddress) = copy(destination = address)
}
