/*
 * Builds driver marker options through the activity's map helper, stores them as pending and adds
 * them to the map, replacing the current trip marker.
 */
package app.booking

import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import location.LatLngPosition

class CreateDriverMarkerCoroutine(private val activity: BookingActivity, private val position: LatLngPosition, private val rotation: Float?, private val markerTitle: String?) {

    suspend fun run() {
        val driverMarkerOptions = activity.lazyMapHelper.value.createMarkerOptions(activity, position, rotation, markerTitle)
        activity.pendingMarkerOptions = driverMarkerOptions
        val markerOptions = activity.pendingMarkerOptions
        if (null != markerOptions) {
            val driverMarker = activity.map?.addMarker(markerOptions)
            if (null != driverMarker) {
                // The old marker is removed only after the new one is added, so a missing map or
                // failed add leaves the current marker in place.
                activity.mapState.tripMarker?.remove()
                activity.mapState.tripMarker = driverMarker
            }
        }
    }
}
