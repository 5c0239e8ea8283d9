package tip

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The sheet for tipping the driver during ride tracking. */
class TipViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** Whether the tips have been loaded. */
    val tipsLoaded = mutableStateOf(false)

    /** Whether the person has cancelled the sheet. */
    var dismissed = false
        private set

    fun loadTips() {
        tipsLoaded.value = true
    }

    fun refresh() {
        loadTips()
    }

    fun onDismissed() {
        dismissed = true
    }
}
