/*
 * Robolectric tests of the booking activity's map screen: the pickup address that follows the map
 * camera, the rides it resumes at launch, and its permission and location-settings requests. A
 * test places the device with deviceAt, opens the screen signed in and waits for the map. It then
 * moves the camera and reads the view model's pickup address after letting main-looper time pass.
 * The API client is cast to the in-process test server, so tests put vehicles and bookings on it
 * directly, and the screen reads them from there.
 */
package com.belronex.passengerapp

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import bookings.BookingDraft
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import location.LatLngPosition
import model.FleetVehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PassengerApiServer
import tokens.TokenStorage
import java.time.Duration

/** The other version of the main screen, started as an activity. */
@RunWith(RobolectricTestRunner::class)
class OtherMainScreenTest : AppTest() {

    /**
     * The cast expects the component's API client to be the in-process server; any other client
     * type throws ClassCastException when this is read.
     */
    private val server get() = component.apiClient() as PassengerApiServer
    private val piccadilly = LatLngPosition(53.4776, -2.2312)
    private val albertSquare = "Albert Square, Manchester M2 5DB"

    /**
     * Grants fine location only when permitted is true. A non-null position then becomes one GPS
     * fix, stamped with the current time, on the shadow location manager. A null position returns
     * early, leaving no fix.
     */
    private fun deviceAt(position: LatLngPosition?, permitted: Boolean = true) {
        if (permitted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        position ?: return
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = position.latitude
            longitude = position.longitude
            time = System.currentTimeMillis()
        })
    }

    private fun screen(): BookingActivity {
        signIn("ann@example.com", "Ann Lee")
        return launch(BookingActivity::class.java)
    }

    /**
     * Moves the main looper's clock on by the given seconds and runs the tasks posted with delays
     * inside that span.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Lets two seconds of looper time pass and then settles, so work the map move posted with a
     * delay has run before the pickup address is read.
     */
    private fun BookingActivity.address(): String? { pass(2); settle(); return viewModel.pickupAddress.value }

    /**
     * Throws if the map is not ready yet, which is why each test first waits until the activity's
     * map is non-null.
     */
    private fun BookingActivity.moveMapTo(latitude: Double, longitude: Double) = map!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))


    @Test
    fun movingTheMapSetsThePickupFromTheServerWithACarsEta() {
        deviceAt(piccadilly)
        val activity = screen()
        activity.until { activity.map != null }
        assertEquals("Piccadilly Station, Manchester M1 2QF", activity.address())
        server.reportVehicle("car-1", LatLngPosition(53.4790, -2.2440))
        // The move is expected to clear the shown address at once and fill it again only after
        // time passes, and the next two assertions check it in that order.
        activity.moveMapTo(53.4795, -2.2450)
        assertEquals(null, activity.viewModel.pickupAddress.value)
        assertEquals(albertSquare, activity.address())
        assertEquals(albertSquare, activity.viewModel.pickupBooking.address?.description)
        // The texts must include the new pickup and an ETA of one minute, from the car reported
        // just before the move.
        assertTrue(activity.texts().toString(), albertSquare in activity.texts() && "A car in 1 min" in activity.texts())
        // Expects a marker titled with the new pickup, and at least one map marker that is also
        // among the nearby-car markers.
        assertTrue(albertSquare in activity.map!!.markers.map { it.title } && activity.map!!.markers.any { it in activity.mapState.nearbyMarkers })
        // The last pickup's snapshot view goes with it, and the cars kept are those on the map.
        assertEquals(1, activity.binding.activityBookingPickupMarkerContainer.childCount)
        assertTrue(activity.map!!.markers.containsAll(activity.mapState.nearbyMarkers))
    }

    @Test
    fun aMoveBelowTheThresholdLeavesThePinWhereItStandsWithItsAddress() {
        deviceAt(piccadilly)
        val activity = screen()
        activity.until { activity.map != null }
        activity.address()
        val shown = activity.viewModel.pickupPosition.value
        // A shift of one millionth of a degree of latitude, about a tenth of a metre, should leave
        // the address, the pickup position, the last recorded point and the loading flag
        // unchanged.
        activity.moveMapTo(piccadilly.latitude + 0.000001, piccadilly.longitude)
        assertEquals("Piccadilly Station, Manchester M1 2QF", activity.address())
        assertEquals(shown, activity.viewModel.pickupPosition.value)
        assertEquals(LatLng(piccadilly.latitude, piccadilly.longitude), activity.lastLatLng)
        assertEquals(false, activity.viewModel.loadingLiveData.value)
    }

    @Test
    fun aPlaceWithNoAddressShowsTheEmptyStateLabel() {
        deviceAt(piccadilly)
        val activity = screen()
        activity.until { activity.map != null }
        activity.address()
        // A point far from the places the test server knows should show the empty-state label
        // instead of an address.
        activity.moveMapTo(51.5007, -0.1246)
        assertEquals("Where are you?", activity.address())
        assertEquals(null, activity.viewModel.pickupBooking.address?.description?.takeIf { it == albertSquare })
    }

    /**
     * Creates a booking for the signed-in account and advances it one status at a time; the loop
     * ends only when the booking's status equals the one requested.
     */
    private fun book(status: BookingStatus): BookingDraft = runBlocking {
        signIn("ann@example.com", "Ann Lee")
        var booking = server.createBooking(TokenStorage(app).token!!, BookingDraft(pickup = DomainAddress("Piccadilly Station", piccadilly), destination = DomainAddress(albertSquare, LatLngPosition(53.4794, -2.2453)), vehicleType = FleetVehicle("saloon", "Saloon", "", 4)))
        while (booking.status != status) booking = server.advance(booking.id!!)
        booking
    }

    @Test
    fun reopenedWithARideOnItFollowsTheRideWithItsDriverAndTheBadge() {
        deviceAt(piccadilly)
        book(BookingStatus.DRIVER_ASSIGNED)
        val activity = screen()
        activity.until { activity.map != null }
        // Five seconds of looper time let delayed start-up work run before the page is polled for
        // the resumed ride.
        pass(5)
        activity.until { activity.page() == R.id.nav_graph_ride_tracking_driver_details }
        activity.until { activity.mapState.tripMarker != null }
        assertTrue(activity.map!!.markers.map { it.title }.containsAll(listOf("Piccadilly Station", albertSquare)))
        assertTrue(activity.texts().toString(), "Active bookings" in activity.texts())
    }

    @Test
    fun reopenedAfterARideWithNoTipOffersTheTip() {
        deviceAt(piccadilly)
        book(BookingStatus.COMPLETED)
        val activity = screen()
        activity.until { activity.map != null }
        pass(5)
        activity.until { activity.page() == R.id.nav_graph_ride_tracking_tip_post_trip }
    }

    @Test
    fun withoutPermissionsTheScreenAsksForLocationAndNotifications() {
        deviceAt(piccadilly, permitted = false)
        val activity = screen()
        activity.until { activity.map != null }
        // Without permission, the first launch should request fine location with request code 777.
        // The result is then passed back by hand as granted, where 0 is PERMISSION_GRANTED.
        shadowOf(activity).lastRequestedPermission.let {
            assertEquals(777, it.requestCode)
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, it.requestedPermissions[0])
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(777, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        settle()
        assertTrue(activity.map!!.isMyLocationEnabled)

        // A second launch, now with location granted, should go on to request notification
        // permission with its own request code.
        val again = screen()
        again.until { again.map != null }
        shadowOf(again).lastRequestedPermission.let {
            assertEquals(2222, it.requestCode)
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, it.requestedPermissions[0])
        }
    }

    @Test
    fun withLocationOffTheScreenOpensTheLocationSettings() {
        deviceAt(piccadilly)
        // Location services are turned off while permission stays granted. The screen should then
        // start the location source settings screen for a result.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val activity = screen()
        activity.until { activity.map != null }
        settle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.action)
        assertEquals(999, request.requestCode)
    }
}
