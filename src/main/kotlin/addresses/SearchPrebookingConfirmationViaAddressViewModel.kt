package addresses

import android.app.Application
import javax.inject.Inject

class SearchPrebookingConfirmationViaAddressViewModel @Inject constructor(application: Application) : SearchAddressViewModel(application) {

    /** The via stop of the pre-booking whose address is searched. */
    var viaId: String? = null

    /** The stop's address comes from the pre-booking on the server (a later change); until then the page is idle. */
    fun load() {
        updateVisibility(0)
    }
}
