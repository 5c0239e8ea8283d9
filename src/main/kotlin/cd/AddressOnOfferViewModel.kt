package cd

import android.app.Application
import androidx.annotation.StringRes
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A page the offer opens for one of its addresses: it keeps the address it was opened with.
 */
abstract class AddressOnOfferViewModel(application: Application) : BaseViewModel(application) {

    @get:StringRes
    abstract val title: Int

    /**
     * Null until applyArgs runs. AddressForOfferViewModel compares it with the pickup's
     * description to pick which end to replace.
     */
    val address = MutableStateFlow<String?>(null)

    fun applyArgs(address: String) {
        this.address.value = address
    }
}
