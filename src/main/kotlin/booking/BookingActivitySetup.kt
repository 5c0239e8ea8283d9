package booking

import app.booking.MapCameraIdleHandler
import app.booking.MapReadyCallback
import app.booking.MarkerClickListener
import app.booking.NotifyMapMoveStartedReference
import app.booking.CreateDriverMarkerCoroutine
import arguments.BookingArguments
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import location.LatLngPosition
import mapmodel.BookingSnapshot
import mapmodel.MarkerClickTag
import mapmodel.NearbyMarkerItem
import mapmodel.PointMarkerItem

/** Asks for the map; it opens where the device is, when the app may know that. */
suspend fun setupObserversCoroutine(activity: BookingActivity) {
    // Read before the map is requested, so the position travels into MapReadyCallback inside the
    // arguments.
    val initialPosition = activity.viewModel.deviceLocationIfPermitted()
    activity.binding.activityBookingMapView.getConsumerGoogleMapAsync(MapReadyCallback(activity, BookingArguments(initialPosition)))
}

/** The view model's pickup, destination, cars and driver, drawn on the map as they change. */
suspend fun setupLiveDataObserversCoroutine(activity: BookingActivity) = with(activity.viewModel) {
    // Observers follow the activity's lifecycle. A null item is passed on as null.
    pickupMarker.observe(activity) { item ->
        activity.setPickupMarker(item?.let { PointMarkerItem(it.point, it.title, it.title, it.iconType, app.booking.PickupMarkerClickFunction(this)) })
    }
    destinationMarker.observe(activity) { item ->
        activity.setDestinationMarker(item?.let { PointMarkerItem(it.point, it.title, it.title, it.iconType, app.booking.DestinationMarkerClickFunction(this)) })
    }
    // Every emission rebuilds the whole list of car markers.
    nearbyVehicles.observe(activity) { cars -> activity.setNearbyMarkers(cars.vehicles.map { NearbyMarkerItem(it.coordinates, it.id) }) }
    // A null driver passes nulls for position, bearing and id.
    driverLocation.observe(activity) { driver -> activity.updateMarkerPosition(driver?.coordinates, driver?.bearing, driver?.id) }
}

/** The map's camera and marker taps reach the screen's handlers; the pin's first address is looked up. */
fun BookingActivity.listenToMap() {
    // Nothing is wired while there is no map.
    val map = map ?: return
    map.setOnCameraMoveStartedListener { NotifyMapMoveStartedReference(viewModel)() }
    val idleHandler = MapCameraIdleHandler(this)
    map.setOnCameraIdleListener { map.cameraPosition.target.let { idleHandler(it.latitude, it.longitude) } }
    val markerClicks = MarkerClickListener()
    // The tag's own onClick runs first, then the shared listener gives the result.
    map.setOnMarkerClickListener { marker -> (marker.tag as? MarkerClickTag)?.onClick?.invoke(); markerClicks.onMarkerClick(marker) }
    // Runs the idle handler once for the position shown now, since no idle event has fired for it
    // yet.
    map.cameraPosition.target.let { idleHandler(it.latitude, it.longitude) }
}

suspend fun BookingActivity.createDriverMarkerCoroutine(position: LatLngPosition, rotation: Float?, selectedId: String?) =
    CreateDriverMarkerCoroutine(this, position, rotation, selectedId).run()

/** The trip's session on the map, once the trip is on. */
suspend fun BookingActivity.showFleetSessionOnMapCoroutine(snapshot: BookingSnapshot) = Unit
