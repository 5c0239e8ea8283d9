package shared

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/**
 * The pre-booking edit, shared through the activity by the edit pages (date, vehicle, flight,
 * addresses).
 */
class EditPrebookingSharedViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** The edits go to the server with the pre-booking (a later change); until then the edit is idle. */
    fun applyChanges() {
        updateVisibility(0)
    }
}
