/*
 * Binds the shared flight tracker screen to FlightTrackerViewModel and adds no behaviour of its
 * own.
 */
package com.belronex.passengerapp.presentation.screens.booking.prebooking

import bookingflow.FlightTrackerFragment
import bookingflow.FlightTrackerViewModel

class EditPrebookingConfirmationFlightTrackerFragment : FlightTrackerFragment<FlightTrackerViewModel>(FlightTrackerViewModel::class.java)
