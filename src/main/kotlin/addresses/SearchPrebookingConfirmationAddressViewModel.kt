package addresses

import android.app.Application
import androidx.lifecycle.viewModelScope
import bookings.BookingDraft
import bookings.BookingRepository
import com.belronex.core.domain.model.address.DomainAddress
import geocoder.Geocoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import prebooking.savePrebooking
import result.RequestResult

/** An address of the pre-booking, searched and saved with it on the server. */
abstract class SearchPrebookingConfirmationAddressViewModel(
    application: Application,
    private val geocoder: Geocoder,
    protected val bookings: BookingRepository,
) : SearchAddressViewModel(application) {

    /** The addresses found for the text searched. */
    val results = MutableStateFlow(emptyList<DomainAddress>())

    /** The pre-booking with the address chosen in its place. */
    abstract fun BookingDraft.with(address: DomainAddress): BookingDraft

    fun search(query: String) {
        viewModelScope.launch { results.value = (geocoder.search(query) as? RequestResult.ResultSuccess)?.value.orEmpty() }
    }

    override fun selectAddress(address: DomainAddress) {
        super.selectAddress(address)
        viewModelScope.launch { savePrebooking(bookings) { it.with(address) } }
    }
}
