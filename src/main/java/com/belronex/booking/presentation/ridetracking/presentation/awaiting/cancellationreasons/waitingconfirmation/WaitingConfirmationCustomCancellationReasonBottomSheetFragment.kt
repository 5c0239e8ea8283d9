/*
 * Bottom sheet built on BaseBottomSheetFragment rather than the dialog base, adding nothing beyond
 * naming WaitingConfirmationCustomCancellationReasonViewModel as its view model.
 */
package com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.waitingconfirmation

import re.WaitingConfirmationCustomCancellationReasonViewModel
import rq.BaseBottomSheetFragment

class WaitingConfirmationCustomCancellationReasonBottomSheetFragment :
    BaseBottomSheetFragment<WaitingConfirmationCustomCancellationReasonViewModel>(
        WaitingConfirmationCustomCancellationReasonViewModel::class.java
    )
