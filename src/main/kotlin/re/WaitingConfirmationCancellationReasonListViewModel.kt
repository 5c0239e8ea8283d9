package re

import android.app.Application
import app.navigation.BookingViewModel
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import ridetracking.ReasonListViewModel
import javax.inject.Inject

/** The reasons offered for cancelling while the booking awaits confirmation. */
class WaitingConfirmationCancellationReasonListViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    ReasonListViewModel(application, bookings, navigator, R.id.nav_graph_ride_tracking_waiting_confirmation_custom_cancellation_reason)
