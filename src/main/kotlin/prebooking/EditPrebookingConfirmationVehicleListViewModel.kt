package prebooking

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The pre-booking edit's vehicle list. */
class EditPrebookingConfirmationVehicleListViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** The vehicle chosen for the pre-booking. */
    val selectedVehicleId = MutableLiveData<String>()

    fun selectVehicle(vehicleId: String) {
        selectedVehicleId.value = vehicleId
    }
}
