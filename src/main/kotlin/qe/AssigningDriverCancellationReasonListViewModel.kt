package qe

import android.app.Application
import app.navigation.BookingViewModel
import app.navigation.TipNavTask
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import ridetracking.ReasonListViewModel
import javax.inject.Inject

/** The reasons offered for cancelling while a driver is being assigned. */
class AssigningDriverCancellationReasonListViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    ReasonListViewModel(application, bookings, navigator, R.id.nav_graph_ride_tracking_assigning_driver_custom_cancellation_reason) {

    /** This page's custom reason opens through the tip nav task's other branch, with the booking. */
    override fun openCustomReason(bookingId: String) = navigator.post(TipNavTask(navigator, bookingId, 1))
}
