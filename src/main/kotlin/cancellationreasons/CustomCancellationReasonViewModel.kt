package cancellationreasons

import android.app.Application
import app.navigation.BookingViewModel
import bookings.BookingRepository
import ridetracking.CustomReasonViewModel
import javax.inject.Inject

/** A reason of one's own for cancelling a prebooking. */
class CustomCancellationReasonViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    CustomReasonViewModel(application, bookings, navigator)
