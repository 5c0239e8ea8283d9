package ridetracking

import android.app.Application
import androidx.lifecycle.viewModelScope
import booking.RefreshTimer
import bookings.BookingDraft
import bookings.BookingRepository
import bookings.BookingStatus
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.launch
import app.navigation.BookingViewModel as Navigator
import booking.BookingViewModel as SharedViewModel

/**
 * A ride-tracking page's view model. While following, it asks the server for the ride now and
 * again every period and hands each answer to the page; once the ride has left the page's
 * statuses, it stops and moves the sheet to the page that fits.
 */
abstract class RideViewModel(
    application: Application,
    protected val bookings: BookingRepository,
    protected val navigator: Navigator,
    private val statuses: Set<BookingStatus>,
) : BaseViewModel(application) {

    private val timer = RefreshTimer(viewModelScope, SharedViewModel.REFRESH_PERIOD_MS, ::load)

    /** The ride as last seen. */
    var ride: BookingDraft? = null
        private set

    protected fun startFollowing() {
        // Loads once right away, so the page does not wait a whole period for the first answer.
        load()
        timer.start()
    }

    protected fun stopFollowing() = timer.stop()

    private fun load() {
        viewModelScope.launch {
            // With no ride, nothing changes and the timer keeps running.
            val ride = bookings.ride() ?: return@launch
            this@RideViewModel.ride = ride
            // onRide runs before the status check, so the page still sees the ride that ends
            // following, such as a cancelled one.
            onRide(ride)
            if (ride.status !in statuses) {
                // Following stops before the sheet moves, so the old page polls no more.
                stopFollowing()
                navigator.follow(ride)
            }
        }
    }

    protected abstract suspend fun onRide(ride: BookingDraft)
}
