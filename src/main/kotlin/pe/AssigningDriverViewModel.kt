package pe

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.navigation.BookingViewModel
import bookings.BookingDraft
import bookings.BookingRepository
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import event.Event
import ridetracking.RideViewModel
import uimodel.NavigationCommand
import javax.inject.Inject

/** A booking whose driver is being assigned, followed while its page is shown. */
class AssigningDriverViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    RideViewModel(application, bookings, navigator, setOf(BookingStatus.ASSIGNING_DRIVER)) {

    val state = MutableLiveData<AssigningDriverState>()

    /** The state the page's content draws; the page's observer hands it each new state. */
    val shownState = mutableStateOf(AssigningDriverState())

    fun refresh() {
        // The searching state is set before following starts, so it shows at once.
        state.value = AssigningDriverState(searching = true)
        startFollowing()
    }

    fun reset() {
        // Following stops before the state resets, so no update arrives after the reset.
        stopFollowing()
        state.value = AssigningDriverState()
    }

    /**
     * Updates leave this page's state alone; only refresh and reset change it.
     */
    override suspend fun onRide(ride: BookingDraft) = Unit

    fun onCancelClicked() {
        navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_ride_tracking_assigning_driver_cancellation_reasons))
    }
}

data class AssigningDriverState(val searching: Boolean = false)
