package addresses

import android.app.Application
import androidx.lifecycle.viewModelScope
import bookings.BookingDraft
import bookings.BookingRepository
import com.belronex.core.domain.model.address.DomainAddress
import kotlinx.coroutines.launch
import prebooking.savePrebooking

/** An address of the pre-booking, searched and saved with it on the server. */
abstract class SearchPrebookingConfirmationAddressViewModel(
    application: Application,
    protected val bookings: BookingRepository,
) : SearchAddressViewModel(application) {

    /** The pre-booking with the address chosen in its place. */
    abstract fun BookingDraft.with(address: DomainAddress): BookingDraft

    override fun selectAddress(address: DomainAddress) {
        super.selectAddress(address)
        // This runs in viewModelScope, so leaving the screen cancels a save still running. No
        // navigation follows.
        viewModelScope.launch { savePrebooking(bookings) { it.with(address) } }
    }
}
