package prebooking

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

class EditPrebookingConfirmationFragmentViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** The pre-booking comes from the server (a later change); until then the page is idle. */
    fun loadPrebooking() {
        updateVisibility(0)
    }
}
