/*
 * Suspends while the activity shows the fleet session of the given booking's map data, with no
 * work before or after.
 */
package app.booking

import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import mapdata.BookingMapData

class SetupMapUiCoroutine(
    private val activity: BookingActivity,
    private val bookingFromPush: BookingMapData
) {
    suspend fun run() {
        activity.run {
            showGoogleFleetSessionOnMap(bookingFromPush)
        }
    }
}
