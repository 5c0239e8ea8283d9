package com.belronex.booking.presentation.confirmation

import flight.BaseFlightTrackerFragment
import prebooking.EditPrebookingConfirmationFlightTrackerViewModel

/**
 * All behaviour comes from the base flight tracker; only the view model differs.
 */
internal class EditPrebookingConfirmationFlightTrackerFragment :
    BaseFlightTrackerFragment<EditPrebookingConfirmationFlightTrackerViewModel>(EditPrebookingConfirmationFlightTrackerViewModel::class.java)
