package addresses

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.passengerapp.presentation.base.BaseViewModel
import geocoder.Geocoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.RequestResult
import javax.inject.Inject

/**
 * An address search of the booking sheet: the addresses the server finds for what is typed, and
 * the one chosen for its field.
 */
open class SearchAddressViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Field-injected, so calling search before injection throws.
     */
    @Inject
    lateinit var geocoder: Geocoder

    val selectedAddress = MutableStateFlow<DomainAddress?>(null)

    val results = MutableStateFlow<List<DomainAddress>>(emptyList())

    fun search(query: String) {
        // A failed search replaces any earlier results with an empty list.
        viewModelScope.launch { results.value = (geocoder.search(query) as? RequestResult.ResultSuccess)?.value.orEmpty() }
    }

    open fun selectAddress(address: DomainAddress) {
        // Subclasses call this first, so the field shows the choice before they save or navigate.
        selectedAddress.value = address
    }
}
