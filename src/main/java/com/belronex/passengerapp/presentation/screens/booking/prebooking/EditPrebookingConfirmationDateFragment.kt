/*
 * Binds the shared date selection screen to DateSelectionViewModel and adds no behaviour of its
 * own.
 */
package com.belronex.passengerapp.presentation.screens.booking.prebooking

import bookingflow.DateSelectionFragment
import bookingflow.DateSelectionViewModel

class EditPrebookingConfirmationDateFragment : DateSelectionFragment<DateSelectionViewModel>(DateSelectionViewModel::class.java)
