package prebooking

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

class PrebookingConfirmationViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** The pre-booking comes from the server (a later change); until then the page is idle. */
    fun loadData() {
        updateVisibility(0)
    }

    fun onResumed() {
        updateVisibility(0)
    }
}
