/*
 * These observers pass the booking view model's live data to the booking screen. Navigation events
 * go through Navigator unless they lead to the page already shown. Marker, stop, vehicle and
 * driver values go straight to the activity's update methods. Coverage zones are redrawn as map
 * polygons.
 */
package booking

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.beck.android.becktaxi.booking.R
import com.belronex.booking.presentation.BookingActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import core.Navigator
import event.Event
import location.LatLngPosition
import markers.ListMarkerItem
import markers.LocationMarkerItem
import uimodel.NavigationCommand
import vehicles.NearbyVehicle
import vehicles.NearbyVehicles

// The booking screen's observers of its view model. The second argument of each is the slot it
// fills on the screen (0: the map and the sheet).

/** Moves the sheet's nav host; a move to the page already shown is dropped. */
class NavigationEventObserver(private val activity: BookingActivity, private val slot: Int) : Observer<Event<NavigationCommand>> {
    override fun onChanged(value: Event<NavigationCommand>) {
        // When the event yields no command, nothing happens.
        val command = value.contentIfNotHandled ?: return
        // The cast is not nullable, so it throws if the nav host fragment is not found.
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment).navController
        // Only To commands are compared. For example, To(pickup page) while the pickup page is
        // shown is dropped, but Back commands always pass.
        if (command is NavigationCommand.To && navController.currentDestination?.id == command.destinationId) return
        Navigator.navigate(activity, command)
    }
}

class PickupMarkerObserver(private val activity: BookingActivity, private val slot: Int) : Observer<LocationMarkerItem?> {
    override fun onChanged(value: LocationMarkerItem?) = activity.updatePickupMarker(value)
}

class DestinationMarkerObserver(private val activity: BookingActivity, private val slot: Int) : Observer<LocationMarkerItem?> {
    override fun onChanged(value: LocationMarkerItem?) = activity.updateDestinationMarker(value)
}

class StopMarkersObserver(private val activity: BookingActivity, private val slot: Int) : Observer<List<ListMarkerItem>?> {
    override fun onChanged(value: List<ListMarkerItem>?) = activity.updateStopMarkers(value)
}

class NearbyVehiclesObserver(private val activity: BookingActivity, private val slot: Int) : Observer<NearbyVehicles> {
    override fun onChanged(value: NearbyVehicles) = activity.updateNearbyVehicleMarkers(value)
}

class DriverLocationObserver(private val activity: BookingActivity, private val slot: Int) : Observer<NearbyVehicle?> {
    /**
     * Only the position and bearing go on, and a null vehicle passes null for both.
     */
    override fun onChanged(value: NearbyVehicle?) = activity.updateDriverMarker(value?.coordinates, value?.bearing)
}

/** Draws the areas the service covers, replacing the ones drawn before. */
class CoverageZonesObserver(private val activity: BookingActivity, private val slot: Int) : Observer<List<List<LatLngPosition>>> {
    override fun onChanged(value: List<List<LatLngPosition>>) {
        // Old polygons are cleared before the map check, so with no map no zones stay drawn.
        activity.clearPolygons()
        val map = activity.googleMap ?: return
        // Each zone becomes one polygon with its points in order, so three positions make a
        // triangle. The polygon is added to activity.polygons.
        value.forEach { zone ->
            activity.polygons += map.addPolygon(PolygonOptions().addAll(zone.map { LatLng(it.latitude, it.longitude) }))
        }
    }
}
