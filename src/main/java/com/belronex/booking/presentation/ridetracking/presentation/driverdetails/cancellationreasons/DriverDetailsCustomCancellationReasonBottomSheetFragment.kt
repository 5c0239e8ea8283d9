/*
 * A form bottom sheet for entering a custom cancellation reason; the base form sheet supplies all
 * behaviour, keyed by the view model class it receives.
 */
package com.belronex.booking.presentation.ridetracking.presentation.driverdetails.cancellationreasons

import formbottomsheet.BaseFormBottomSheetFragment
import cancellationreason.DriverDetailsCustomCancellationReasonViewModel

class DriverDetailsCustomCancellationReasonBottomSheetFragment :
    BaseFormBottomSheetFragment<DriverDetailsCustomCancellationReasonViewModel>(DriverDetailsCustomCancellationReasonViewModel::class.java)
