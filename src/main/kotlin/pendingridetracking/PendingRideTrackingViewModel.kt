package pendingridetracking

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** A requested ride that is still pending, tracked while its page is shown. */
class PendingRideTrackingViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    val state = MutableLiveData<PendingRideTrackingState>()

    /** The state the page's content draws; the page's observer hands it each new state. */
    val shownState = mutableStateOf(PendingRideTrackingState())

    fun refresh() {
        state.value = PendingRideTrackingState(tracking = true)
    }

    fun stopTracking() {
        state.value = PendingRideTrackingState(tracking = false)
    }
}

data class PendingRideTrackingState(val tracking: Boolean = false)
