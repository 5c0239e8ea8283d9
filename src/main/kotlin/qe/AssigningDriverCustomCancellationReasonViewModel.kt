package qe

import android.app.Application
import app.navigation.BookingViewModel
import bookings.BookingRepository
import ridetracking.CustomReasonViewModel
import javax.inject.Inject

/** A reason of one's own for cancelling while a driver is being assigned. */
class AssigningDriverCustomCancellationReasonViewModel @Inject constructor(application: Application, bookings: BookingRepository, navigator: BookingViewModel) :
    CustomReasonViewModel(application, bookings, navigator)
