package base

import android.view.View

/**
 * A page of the booking screen's bottom sheet, as the screen asks it how the sheet should be.
 * S is the page's own sheet-state type.
 */
interface BottomSheetContent<S> {
    /** Follows the sheet's drag (0 collapsed to 1 expanded). */
    fun onSlide(slideOffset: Float): Int
    fun hasBottomSheet(): Boolean
    fun isBottomSheetDraggable(): Boolean
    fun isPickupMode(): Boolean
    /**
     * Of the page's own type S. BaseFragment answers with an Int.
     */
    fun getSheetState(): S
    /**
     * Null when the page asks for no input mode of its own.
     */
    fun getSoftInputMode(): Number?
    fun getView(): View?
}
