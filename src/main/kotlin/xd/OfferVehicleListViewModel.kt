package xd

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The offer's vehicle list. */
class OfferVehicleListViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** The offers whose vehicles the list shows. */
    val offers = MutableLiveData<String>()

    fun loadVehicles(offers: String) {
        this.offers.value = offers
    }
}
