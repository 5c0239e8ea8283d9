package cancellationreasons

import android.app.Application
import app.navigation.BookingViewModel
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import ridetracking.ReasonListViewModel
import javax.inject.Inject

/** The reasons offered for cancelling a prebooking. */
class CancellationReasonListViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    ReasonListViewModel(application, bookings, navigator, R.id.nav_graph_booking_prebooking_confirmation_custom_cancellation_reason)
