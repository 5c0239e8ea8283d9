/*
 * Handles the consumer map becoming ready. It stores the map and its controller on the activity
 * and turns on the my-location layer when a location permission is held. It moves the camera to
 * the booking's initial position at the default zoom. It then starts map loading, location
 * tracking and the bottom margin update, and launches a status sync.
 */
package app.booking

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import arguments.BookingArguments
import com.beck.android.becktaxi.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.mapsplatform.transportation.consumer.view.ConsumerGoogleMap
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import kotlinx.coroutines.launch

class MapReadyCallback(private val activity: BookingActivity, private val bookingData: BookingArguments?) : ConsumerGoogleMap.ConsumerMapReadyCallback() {

    override fun onConsumerMapReady(consumerGoogleMap: ConsumerGoogleMap) {
        // The !! throws when the map has no consumer controller, before anything is stored on the
        // activity.
        val consumerControlInterface = consumerGoogleMap.consumerController!!
        activity.consumerSdkController = consumerControlInterface
        activity.map = consumerGoogleMap

        // Either fine or coarse location permission is enough.
        val isLocationPermissionGranted = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (isLocationPermissionGranted) {
            activity.map?.setMyLocationEnabled(true)
        }

        val initialPosition = bookingData?.initialPosition
        // The camera moves only when the booking arguments carry an initial position; otherwise
        // the map keeps its current view.
        if (null != initialPosition) {
            activity.map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(initialPosition.latitude, initialPosition.longitude),
                    activity.resources.getInteger(R.integer.default_map_zoom).toFloat()
                )
            )
        }

        val viewModel = activity.viewModel
        viewModel.loadMapLoaded()
        viewModel.startLocationTracking()
        activity.updateMapBottomMargin()

        // The sync runs in lifecycleScope, so it is cancelled if the activity is destroyed before
        // it finishes.
        activity.lifecycleScope.launch {
            activity.viewModel.syncActivityStatus(activity)
        }
    }
}
