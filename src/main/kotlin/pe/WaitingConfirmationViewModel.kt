package pe

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** A booking that awaits confirmation. */
class WaitingConfirmationViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    val status = MutableLiveData<WaitingConfirmationStatus>()

    /** The status the page's content draws; the page's observer hands it each new status. */
    val shownStatus = mutableStateOf(WaitingConfirmationStatus())

    fun loadWaitingState() {
        status.value = WaitingConfirmationStatus(waiting = true)
    }

    fun refresh() {
        loadWaitingState()
    }
}

data class WaitingConfirmationStatus(val waiting: Boolean = false)
