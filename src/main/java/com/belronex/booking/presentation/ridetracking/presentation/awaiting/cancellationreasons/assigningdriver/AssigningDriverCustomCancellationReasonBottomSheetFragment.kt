/*
 * Bottom sheet built on BaseBottomSheetFragment rather than the dialog base, adding nothing beyond
 * naming AssigningDriverCustomCancellationReasonViewModel as its view model.
 */
package com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.assigningdriver

import qe.AssigningDriverCustomCancellationReasonViewModel
import rq.BaseBottomSheetFragment

class AssigningDriverCustomCancellationReasonBottomSheetFragment :
    BaseBottomSheetFragment<AssigningDriverCustomCancellationReasonViewModel>(
        AssigningDriverCustomCancellationReasonViewModel::class.java
    )
