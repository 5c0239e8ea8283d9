package te

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.navigation.BookingViewModel
import bookings.BookingDraft
import bookings.BookingRepository
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import configuration.ConfigurationRepository
import event.Event
import result.RequestResult
import ridetracking.RideViewModel
import uimodel.NavigationCommand
import javax.inject.Inject

/** The driver of a ride under way, with the car and the ETA, followed while the page is shown. */
class DriverDetailsViewModel @Inject constructor(
    application: Application,
    bookings: BookingRepository,
    navigator: BookingViewModel,
    private val configuration: ConfigurationRepository,
) : RideViewModel(application, bookings, navigator, setOf(BookingStatus.DRIVER_ASSIGNED, BookingStatus.DRIVER_ARRIVED, BookingStatus.ON_BOARD)) {

    val driver = MutableLiveData<Driver>()

    /** True once the ride has been cancelled. */
    val cancellation = MutableLiveData<Boolean>()

    /** What the page's content draws; the page's observers hand it each new value. */
    val shownDriver = mutableStateOf(Driver())
    val shownCancelled = mutableStateOf(false)

    /**
     * Polls now and then every period, until reset or the ride leaves these statuses.
     */
    fun refresh() = startFollowing()

    fun reset() = stopFollowing()

    override suspend fun onRide(ride: BookingDraft) {
        // The ETA is null when its request fails; the driver is still shown without it.
        val eta = (bookings.driverEta(ride.id!!) as? RequestResult.ResultSuccess)?.value
        val tips = !configuration.isTipsDisabled()
        // Updated only when the ride has a driver, so the last driver stays otherwise.
        ride.driver?.let { driver.value = Driver(it.name, it.car, eta, ride.status == BookingStatus.ON_BOARD, tips) }
        // CANCELLED is not among the statuses, so the poll that sets this also stops following and
        // moves the sheet on.
        cancellation.value = ride.status == BookingStatus.CANCELLED
    }

    fun onCallClicked() = open(R.id.nav_graph_ride_tracking_call)

    fun onTipClicked() = open(R.id.nav_graph_ride_tracking_tip)

    private fun open(sheet: Int) {
        // Opens the sheet on top of this page.
        navigationEvents.value = Event(NavigationCommand.To(sheet))
    }
}

/** onBoard: the ETA is to the destination rather than the pickup. tips: whether tipping is offered. */
data class Driver(val name: String? = null, val car: String? = null, val etaMinutes: Int? = null, val onBoard: Boolean = false, val tips: Boolean = false)
