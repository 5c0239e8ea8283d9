/*
 * Binds the shared view-model bottom sheet to CustomCancellationReasonViewModel, giving the base
 * that class to obtain it.
 */
package com.belronex.booking.presentation.confirmation.cancellationreason

import cancellationreasons.CustomCancellationReasonViewModel
import viewmodelbottomsheet.BaseViewModelBottomSheetFragment

class PrebookingConfirmationCustomCancellationReasonBottomSheetFragment :
    BaseViewModelBottomSheetFragment<CustomCancellationReasonViewModel>(CustomCancellationReasonViewModel::class.java)
