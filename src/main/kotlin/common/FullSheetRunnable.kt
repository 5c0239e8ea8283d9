/*
 * A Runnable that sets the sheet's peek height to the root's current height, expands the sheet,
 * then tells the view model it has settled; the height is read when the Runnable runs.
 */
package common

import com.belronex.booking.presentation.BookingActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Opens the sheet over the whole screen. */
class FullSheetRunnable(private val activity: BookingActivity, private val slot: Int) : Runnable {
    override fun run() {
        activity.bottomSheetBehaviour.peekHeight = activity.binding.root.height
        activity.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        activity.viewModel.onBottomSheetSettled()
    }
}
