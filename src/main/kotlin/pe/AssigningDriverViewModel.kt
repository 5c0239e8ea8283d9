package pe

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** A booking whose driver is being assigned. */
class AssigningDriverViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    val state = MutableLiveData<AssigningDriverState>()

    /** The state the page's content draws; the page's observer hands it each new state. */
    val shownState = mutableStateOf(AssigningDriverState())

    fun refresh() {
        state.value = AssigningDriverState(searching = true)
    }

    fun reset() {
        state.value = AssigningDriverState()
    }
}

data class AssigningDriverState(val searching: Boolean = false)
