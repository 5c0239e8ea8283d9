/*
 * Handles a camera-idle position by asking the view model to show it, but reuses the stored last
 * position when the new one lies within 0.00001 degrees on both axes. Only a real move overwrites
 * activity.lastLatLng, so small drifts never shift the stored anchor.
 */
package app.booking

import com.google.android.gms.maps.model.LatLng
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import kotlin.math.abs

class MapCameraIdleHandler(private val activity: BookingActivity) :
    (Double, Double) -> Unit {
    override fun invoke(
        latitude: Double,
        longitude: Double
    ) {
        LatLng(latitude, longitude).let { latLng ->
            if (activity.run {
                    lastLatLng?.let {
                        // Strict per-axis test: 10.000005 after 10.0 counts as unchanged, while
                        // 10.00002 does not.
                        abs(it.latitude - latLng.latitude) < 0.00001 &&
                                abs(it.longitude - latLng.longitude) < 0.00001
                    } == true
                }
            ) return activity.lastLatLng!!.let {
                // The pin stands where it stood: the address that the move's start cleared is
                // looked up there again.
                activity.viewModel.showMapPosition(it.latitude, it.longitude, false, false)
            }

            activity.viewModel.showMapPosition(latitude, longitude, false, false)

            activity.lastLatLng = latLng
        }
    }
}
