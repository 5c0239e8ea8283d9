/*
 * Binds the shared list bottom sheet to CancellationReasonListViewModel by passing that class to
 * the base.
 */
package com.belronex.booking.presentation.confirmation.cancellationreason

import cancellationreasons.CancellationReasonListViewModel
import listbottomsheet.BaseListBottomSheetFragment

class PrebookingConfirmationCancellationReasonListBottomSheetFragment :
    BaseListBottomSheetFragment<CancellationReasonListViewModel>(CancellationReasonListViewModel::class.java)
