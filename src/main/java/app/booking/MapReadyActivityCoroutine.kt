/*
 * Suspends while the activity's view model syncs activity status with the activity.
 */
package app.booking

import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity

class MapReadyActivityCoroutine(private val activity: BookingActivity) {
    suspend fun run() {
        activity.getViewModel().syncActivityStatus(activity)
    }
}
