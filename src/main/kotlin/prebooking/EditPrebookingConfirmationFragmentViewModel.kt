package prebooking

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import com.belronex.passengerapp.presentation.base.BaseViewModel
import bookingflow.BookingSelectionEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import result.RequestResult
import javax.inject.Inject

/** The pre-booking's edit: each line opens the page that changes it on the server. */
class EditPrebookingConfirmationFragmentViewModel @Inject constructor(
    application: Application,
    private val bookings: BookingRepository,
    private val details: PrebookingDetails,
) : BaseViewModel(application), PrebookingRowsModel {

    /**
     * Left unset when the pre-booking cannot be loaded.
     */
    override val rows = MutableLiveData<List<PrebookingRow>>()

    fun loadPrebooking() {
        // The handler receives a row's page id and arguments. Passing this scope keeps rows from
        // being set after it is cancelled.
        viewModelScope.launch { collectBookingSelection(BookingSelectionEventHandler(this@EditPrebookingConfirmationFragmentViewModel), this) }
    }

    /** The pre-booking's lines, for as long as the scope lasts; a tap on one goes to the handler. */
    suspend fun collectBookingSelection(handler: (Int, Bundle?) -> Unit, scope: CoroutineScope) {
        (bookings.prebooking() as? RequestResult.ResultSuccess)?.let { result -> if (scope.isActive) rows.value = details.rows(result.value, handler) }
    }
}
