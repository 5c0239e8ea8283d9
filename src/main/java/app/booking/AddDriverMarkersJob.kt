/*
 * Places a driver marker at the pickup position with the driver's bearing and icon, then tags it
 * and stores it in the map state.
 */
package app.booking

import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import location.LatLngPosition
import model.NearbyDriver

class AddDriverMarkersJob(
    private val activity: BookingActivity,
    private val pickupLocation: LatLngPosition,
    private val driver: NearbyDriver,
) {
    suspend fun run() {
        val provider = activity.lazyMapHelper.value
        val markerOptions = provider.createMarkerOptions(activity, pickupLocation, driver.bearing, driver.iconUrl)
        // Null options or a missing map end the chain before any tagging or storing.
        markerOptions?.let {
            activity.map?.addMarker(it)
        }?.let {
            it.tag = driver.markerTag()
            activity.mapState.driverMarkers.add(it)
        }
    }
}
