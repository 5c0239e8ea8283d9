/*
 * A delivery date bottom sheet from the shared base, bound to its own view model.
 */
package com.belronex.booking.presentation.confirmation

import date.BaseDeliveryDateBottomSheetFragment
import prebooking.EditPrebookingConfirmationDateViewModel

internal class EditPrebookingConfirmationDateFragment :
    BaseDeliveryDateBottomSheetFragment<EditPrebookingConfirmationDateViewModel>(EditPrebookingConfirmationDateViewModel::class.java)
