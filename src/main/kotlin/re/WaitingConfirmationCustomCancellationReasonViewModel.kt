package re

import android.app.Application
import app.navigation.BookingViewModel
import bookings.BookingRepository
import ridetracking.CustomReasonViewModel
import javax.inject.Inject

/** A reason of one's own for cancelling while the booking awaits confirmation. */
class WaitingConfirmationCustomCancellationReasonViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    CustomReasonViewModel(application, bookings, navigator)
