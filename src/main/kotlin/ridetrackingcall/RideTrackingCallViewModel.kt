package ridetrackingcall

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The sheet for calling the driver of a ride under way. */
class RideTrackingCallViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** Run when the person cancels the sheet; whoever opens the sheet may set it. */
    var onCancelCallback: () -> Unit = {}

    /** Whether the driver's details have been loaded. */
    val driverDetailsLoaded = mutableStateOf(false)

    fun loadDriverDetails() {
        driverDetailsLoaded.value = true
    }
}
