package me

import android.app.Application
import app.navigation.BookingViewModel
import bookings.BookingRepository
import configuration.ConfigurationRepository
import javax.inject.Inject

/** Rating of the ride just followed. */
class RideTrackingRatingViewModel @Inject constructor(
    application: Application,
    bookings: BookingRepository,
    configuration: ConfigurationRepository,
    navigator: BookingViewModel,
) : RatingViewModel(application, bookings, configuration, navigator)
