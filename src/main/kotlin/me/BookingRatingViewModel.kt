package me

import android.app.Application
import app.navigation.BookingViewModel
import bookings.BookingRepository
import configuration.ConfigurationRepository
import javax.inject.Inject

/** Rating of one booking; the screen sets the booking from its navigation argument. */
class BookingRatingViewModel @Inject constructor(
    application: Application,
    bookings: BookingRepository,
    configuration: ConfigurationRepository,
    navigator: BookingViewModel,
) : RatingViewModel(application, bookings, configuration, navigator)
