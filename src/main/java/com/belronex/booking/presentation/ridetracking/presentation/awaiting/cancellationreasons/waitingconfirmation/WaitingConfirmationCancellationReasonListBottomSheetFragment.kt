/*
 * Bottom-sheet dialog with no code of its own, driven by BaseBottomSheetDialogFragment with
 * WaitingConfirmationCancellationReasonListViewModel as its view model class.
 */
package com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.waitingconfirmation

import qq.BaseBottomSheetDialogFragment
import re.WaitingConfirmationCancellationReasonListViewModel

class WaitingConfirmationCancellationReasonListBottomSheetFragment :
    BaseBottomSheetDialogFragment<WaitingConfirmationCancellationReasonListViewModel>(
        WaitingConfirmationCancellationReasonListViewModel::class.java
    )
