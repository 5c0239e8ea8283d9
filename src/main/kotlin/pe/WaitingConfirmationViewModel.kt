package pe

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.navigation.BookingViewModel
import bookings.BookingDraft
import bookings.BookingRepository
import bookings.BookingStatus
import ridetracking.RideViewModel
import javax.inject.Inject

/** A booking that awaits its driver's confirmation, followed until the ride moves on. */
class WaitingConfirmationViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    RideViewModel(application, bookings, navigator, setOf(BookingStatus.WAITING_CONFIRMATION)) {

    val status = MutableLiveData<WaitingConfirmationStatus>()

    /** The status the page's content draws; the page's observer hands it each new status. */
    val shownStatus = mutableStateOf(WaitingConfirmationStatus())

    fun loadWaitingState() {
        // driver stays null until the held ride has one. The name comes from the stored ride.
        status.value = WaitingConfirmationStatus(waiting = true, driver = ride?.driver?.name)
    }

    /**
     * No status is set here; it stays unset until the first update or loadWaitingState.
     */
    fun refresh() = startFollowing()

    /**
     * Each update rebuilds the status from the stored ride, not from the argument.
     */
    override suspend fun onRide(ride: BookingDraft) = loadWaitingState()
}

/** driver: the driver asked to confirm, once there is one. */
data class WaitingConfirmationStatus(val waiting: Boolean = false, val driver: String? = null)
