package addresses

import android.app.Application
import androidx.lifecycle.viewModelScope
import bookings.BookingDraft
import bookings.BookingRepository
import com.belronex.core.domain.model.address.DomainAddress
import kotlinx.coroutines.launch
import result.RequestResult
import javax.inject.Inject

/** A stop of the pre-booking, by its place among the stops. */
class SearchPrebookingConfirmationViaAddressViewModel @Inject constructor(application: Application, bookings: BookingRepository) :
    SearchPrebookingConfirmationAddressViewModel(application, bookings) {

    /** The via stop of the pre-booking whose address is searched. */
    var viaId: String? = null

    /** Shows the stop's address now. */
    fun load() {
        viewModelScope.launch {
            (bookings.prebooking() as? RequestResult.ResultSuccess)?.value?.stops?.getOrNull(viaId?.toIntOrNull() ?: -1)?.let { selectedAddress.value = it }
        }
    }

    /** [load], as the history's stop search calls it. */
    fun loadViaAddress() = load()

    /**
     * Stops are matched by index as text: viaId "1" replaces the second stop. A viaId that matches
     * none leaves the stops unchanged, and null stops become empty.
     */
    override fun BookingDraft.with(address: DomainAddress) =
        copy(stops = stops.orEmpty().mapIndexed { index, stop -> if (index.toString() == viaId) address else stop })
}
