package cancellationreason

import android.app.Application
import app.navigation.BookingViewModel
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import ridetracking.ReasonListViewModel
import javax.inject.Inject

/** The reasons offered for cancelling a ride whose driver is on the way. */
class DriverDetailsCancellationReasonListViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    ReasonListViewModel(application, bookings, navigator, R.id.nav_graph_ride_tracking_driver_details_custom_cancellation_reason)
