/*
 * A list bottom sheet of driver details cancellation reasons; all its behaviour comes from the
 * base list sheet, keyed by this view model class.
 */
package com.belronex.booking.presentation.ridetracking.presentation.driverdetails.cancellationreasons

import listbottomsheet.BaseListBottomSheetFragment
import cancellationreason.DriverDetailsCancellationReasonListViewModel

class DriverDetailsCancellationReasonListBottomSheetFragment :
    BaseListBottomSheetFragment<DriverDetailsCancellationReasonListViewModel>(DriverDetailsCancellationReasonListViewModel::class.java)
