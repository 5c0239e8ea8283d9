package favouriteaddress

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The address search of a favourite flow, kept by its screen: what was typed. */
open class FavouriteAddressViewModel : ViewModel() {
    /**
     * Starts empty. Held in a ViewModel, so the typed text outlives configuration changes.
     */
    val query = MutableStateFlow("")
}
