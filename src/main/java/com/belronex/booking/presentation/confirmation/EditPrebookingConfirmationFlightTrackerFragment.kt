package com.belronex.booking.presentation.confirmation

import android.os.Bundle
import flight.BaseFlightTrackerFragment
import prebooking.EditPrebookingConfirmationFlightTrackerViewModel

/**
 * The base flight tracker with its own view model; the field starts with the flight number that
 * the edit page's line hands over.
 */
internal class EditPrebookingConfirmationFlightTrackerFragment :
    BaseFlightTrackerFragment<EditPrebookingConfirmationFlightTrackerViewModel>(EditPrebookingConfirmationFlightTrackerViewModel::class.java) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.flightNumber = arguments?.getString("flightNumber").orEmpty()
    }
}
