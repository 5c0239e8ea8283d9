package ui

import com.belronex.booking.presentation.BookingActivity

/** Keeps the content above the sheet clear of it once the sheet has its height. */
class SheetLayoutRunnable(private val activity: BookingActivity, private val slot: Int) : Runnable {
    /**
     * This touches views, so it must run on the main thread.
     */
    override fun run() = activity.updateBottomSheetMargin()
}
