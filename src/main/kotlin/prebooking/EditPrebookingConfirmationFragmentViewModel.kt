package prebooking

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import result.RequestResult
import uimodel.NavigationCommand
import javax.inject.Inject

/** The pre-booking's edit: each line opens the page that changes it on the server. */
class EditPrebookingConfirmationFragmentViewModel @Inject constructor(
    application: Application,
    private val bookings: BookingRepository,
    private val details: PrebookingDetails,
) : BaseViewModel(application), PrebookingRowsModel {

    override val rows = MutableLiveData<List<PrebookingRow>>()

    fun loadPrebooking() {
        viewModelScope.launch {
            (bookings.prebooking() as? RequestResult.ResultSuccess)?.let { result ->
                rows.value = details.rows(result.value) { page, args -> navigationEvents.value = Event(NavigationCommand.To(page, args)) }
            }
        }
    }
}
