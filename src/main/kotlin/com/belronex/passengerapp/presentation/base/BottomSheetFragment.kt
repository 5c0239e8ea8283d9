package com.belronex.passengerapp.presentation.base

import androidx.fragment.app.Fragment
import bottomsheet.SheetState

/** A page of the other main screen's bottom sheet: how the sheet is laid out for it. */
abstract class BottomSheetFragment<T> : Fragment() {
    /**
     * The defaults leave the sheet alone: progress is ignored, there is no pickup mode, the sheet
     * uses the details view, and no soft input mode is set.
     */
    open fun setBottomSheetProgress(progress: Float) = Unit
    open fun isPickupMode() = false
    open fun defaultSheetState() = SheetState.DETAILS_VIEW
    open fun softInputMode(): Int? = null
}

/** A page that takes the answer to the notification permission prompt (request 2222). */
interface PermissionFragment {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
