package pendingridetracking

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.navigation.BookingViewModel
import bookings.BookingDraft
import bookings.BookingRepository
import bookings.BookingStatus
import ridetracking.RideViewModel
import javax.inject.Inject

/** A requested ride that is still pending, followed while its page is shown. */
class PendingRideTrackingViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    RideViewModel(application, bookings, navigator, setOf(BookingStatus.PENDING)) {

    val state = MutableLiveData<PendingRideTrackingState>()

    /** The state the page's content draws; the page's observer hands it each new state. */
    val shownState = mutableStateOf(PendingRideTrackingState())

    fun refresh() {
        // Tracking shows at once, with the pickup from the ride already held, before the first
        // update.
        state.value = PendingRideTrackingState(tracking = true, pickup = ride?.pickup?.description)
        startFollowing()
    }

    fun stopTracking() {
        // Following stops first, so a late update cannot turn tracking back on.
        stopFollowing()
        state.value = PendingRideTrackingState(tracking = false, pickup = ride?.pickup?.description)
    }

    override suspend fun onRide(ride: BookingDraft) {
        // Each update keeps tracking on and refreshes the pickup from that ride.
        state.value = PendingRideTrackingState(tracking = true, pickup = ride.pickup?.description)
    }
}

data class PendingRideTrackingState(val tracking: Boolean = false, val pickup: String? = null)
