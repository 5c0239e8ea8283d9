/*
 * Bottom-sheet dialog with no code of its own, driven by BaseBottomSheetDialogFragment with
 * AssigningDriverCancellationReasonListViewModel as its view model class.
 */
package com.belronex.booking.presentation.ridetracking.presentation.awaiting.cancellationreasons.assigningdriver

import qq.BaseBottomSheetDialogFragment
import qe.AssigningDriverCancellationReasonListViewModel

class AssigningDriverCancellationReasonListBottomSheetFragment :
    BaseBottomSheetDialogFragment<AssigningDriverCancellationReasonListViewModel>(
        AssigningDriverCancellationReasonListViewModel::class.java
    )
