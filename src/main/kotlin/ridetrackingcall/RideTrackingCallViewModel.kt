package ridetrackingcall

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import bookings.Driver
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import uimodel.NavigationCommand
import javax.inject.Inject

/** The sheet for calling the driver of a ride under way. */
class RideTrackingCallViewModel @Inject constructor(application: Application, private val bookings: BookingRepository) : BaseViewModel(application) {

    /** Run when the person cancels the sheet; whoever opens the sheet may set it. */
    var onCancelCallback: () -> Unit = {}

    /** The ride's driver, once loaded. */
    val driver = mutableStateOf<Driver?>(null)

    fun loadDriverDetails() {
        // Stays null when there is no ride, and the sheet then keeps showing loading.
        viewModelScope.launch { driver.value = bookings.ride()?.driver }
    }

    /** Hands the driver's number to the dialler. */
    fun onCallClicked() {
        // A tap before the driver or the number is known does nothing.
        val phone = driver.value?.phone ?: return
        // ACTION_DIAL only opens the dialler with the number filled in. The person places the
        // call, so no call permission is needed.
        navigationEvents.value = Event(NavigationCommand.OpenIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))))
    }
}
