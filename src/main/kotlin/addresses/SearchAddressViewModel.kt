package addresses

import android.app.Application
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * An address search of the booking sheet: it keeps the address chosen for its field.
 */
open class SearchAddressViewModel(application: Application) : BaseViewModel(application) {

    val selectedAddress = MutableStateFlow<DomainAddress?>(null)

    open fun selectAddress(address: DomainAddress) {
        selectedAddress.value = address
    }
}
