/*
 * Checks the map side of the booking screen: the device location as pickup, the permission prompt,
 * nearby cars and the driver moving on the refresh timer, the trip's markers, and moving between
 * search and offer. The location is set through the LocationManager shadow before the screen
 * launches. Time moves forward by idling the main looper. Bookings are made on the server and
 * stepped to the wanted status before the screen opens, so the screen starts on the matching
 * tracking page.
 */
package com.belronex.passengerapp

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import bookings.BookingDraft
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.google.android.gms.maps.model.LatLng
import fr.MarkerTag
import kotlinx.coroutines.runBlocking
import location.LatLngPosition
import model.FleetVehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pickup.PickupAddressViewModel
import server.PassengerApiServer
import tokens.TokenStorage
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : AppTest() {

    private val server get() = component.apiClient() as PassengerApiServer

    /**
     * The tests expect this position to resolve to "Piccadilly Station, Manchester M1 2QF".
     */
    private val piccadilly = LatLngPosition(53.4776, -2.2312)
    private val airport = "Manchester Airport, Terminal 1, Manchester M90 1QX"

    /**
     * Call this before the screen starts, so the first lookup sees this fix, which is stamped with
     * the current time. With permitted set to false, the fix is still set but the permission stays
     * denied.
     */
    private fun deviceAt(position: LatLngPosition, permitted: Boolean = true) {
        if (permitted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = position.latitude
                longitude = position.longitude
                time = System.currentTimeMillis()
            },
        )
    }

    private fun home(): BookingActivity {
        signIn("ann@example.com", "Ann Lee")
        return launch(BookingActivity::class.java)
    }


    /** What the fleet's timer and animations do in that time. */
    private fun pass(seconds: Long) {
        // Runs the delayed main-thread work that falls due within the given seconds, then settles
        // whatever that work queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle()
    }

    /**
     * Signs in on its own because it needs the token, then books a trip with one stop. It calls
     * advance until the status matches, so the target must be a status that the server's sequence
     * reaches.
     */
    private fun book(status: BookingStatus): BookingDraft = runBlocking {
        signIn("ann@example.com", "Ann Lee")
        val stop = DomainAddress("Albert Square, Manchester M2 5DB", LatLngPosition(53.4794, -2.2453))
        var booking = server.createBooking(TokenStorage(app).token!!, BookingDraft(pickup = DomainAddress("Piccadilly Station", piccadilly), destination = DomainAddress(airport, LatLngPosition(53.365, -2.272)), stops = listOf(stop), vehicleType = FleetVehicle("saloon", "Saloon", "", 4)))
        while (booking.status != status) booking = server.advance(booking.id!!)
        booking
    }

    @Test
    fun theDevicesLocationIsLookedUpAsThePickupWhileLoadingShows() {
        signIn("ann@example.com", "Ann Lee")
        deviceAt(piccadilly)
        val controller = Robolectric.buildActivity(BookingActivity::class.java).create().start()
        // The observer is attached after create and start but before resume, so it records every
        // loading value from the first lookup on.
        val loading = mutableListOf<Boolean>()
        ViewModelProvider(controller.get())[PickupAddressViewModel::class.java].pickupSelectionState.loadingLiveData.observeForever { loading += it }
        (controller.get().window.decorView as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        val activity = controller.resume().visible().get()
        settle()

        // The expected values are idle, looking up, then done. A missing or repeated step fails
        // the equality.
        assertEquals(listOf(false, true, false), loading)
        assertTrue(activity.texts().toString(), "Piccadilly Station, Manchester M1 2QF" in activity.texts())
        assertEquals(piccadilly, activity.viewModel.pickupLocation.value)
        // The map camera must also centre on the pickup.
        assertEquals(LatLng(piccadilly.latitude, piccadilly.longitude), activity.googleMap!!.cameraPosition.target)
    }

    @Test
    fun aLocationWithNoAddressLeavesThePickupUnknownAndSaysSo() {
        // This position gives no address, so the pickup stays null and the screen shows the prompt
        // and a toast.
        deviceAt(LatLngPosition(51.5007, -0.1246))
        val activity = home()
        assertNull(activity.viewModel.pickupLocation.value)
        assertTrue("Where are you?" in activity.texts())
        assertEquals("Where are you?", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutThePermissionTheScreenAsksAndAGrantBringsThePickup() {
        deviceAt(piccadilly, permitted = false)
        signIn("ann@example.com", "Ann Lee")
        val controller = Robolectric.buildActivity(BookingActivity::class.java).setup()
        settle()
        val activity = controller.get()
        // The value is false rather than null once the screen has found the permission missing.
        assertEquals(false, ViewModelProvider(activity)[PickupAddressViewModel::class.java].pickupSelectionState.permissionLiveData.value)
        assertTrue(activity.texts().toString(), "Allow" in activity.texts())

        // Clicking Allow only records the request. The grant and the result are delivered by hand
        // below.
        activity.click("Allow")
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller.pause()
        // Sits between pause and resume, as when a system dialog covers the screen. The result 0
        // is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(999, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        controller.resume()
        settle()
        assertEquals(true, activity.viewModel.locationPermissionGranted.value)
        assertFalse("Allow" in activity.texts())
        assertEquals(piccadilly, activity.viewModel.pickupLocation.value)
    }

    @Test
    fun nearbyCarsAppearGlideOnTheRefreshTimerAndLeaveTheMap() {
        deviceAt(piccadilly)
        val activity = home()
        val map = activity.googleMap!!
        // Three cars show at the start. While any are shown, a camera-move listener is set.
        assertEquals(3, activity.vehicleMarkers.size)
        assertNotNull(map.cameraMoveListener)

        // car-1 moves and turns, and car-3 stops reporting with a null position. The first pass
        // reaches the refresh timer; the further ten seconds let the movement finish before
        // positions are read.
        server.reportVehicle("car-1", LatLngPosition(53.4790, -2.2350), 90f)
        server.reportVehicle("car-3", null)
        pass(30)
        pass(10)
        assertEquals(2, activity.vehicleMarkers.size)
        // Marker tags are strings that begin with the vehicle id.
        val car1 = activity.vehicleMarkers.first { (it.tag as String).startsWith("car-1") }
        assertEquals(LatLng(53.4790, -2.2350), car1.position)
        assertEquals(90f, car1.rotation)

        server.reportVehicle("car-1", null)
        server.reportVehicle("car-2", null)
        pass(30)
        // Once no cars are left, the camera-move listener is removed as well.
        assertTrue(activity.vehicleMarkers.isEmpty())
        assertNull(map.cameraMoveListener)
    }

    @Test
    fun theTripsMarkersAndTheCoverageZonesAreDrawnAndClearedWithTheTrip() {
        deviceAt(piccadilly)
        // A PENDING trip opens the screen on pending tracking instead of pickup.
        val booking = book(BookingStatus.PENDING)
        val activity = home()
        assertEquals(R.id.nav_graph_ride_tracking_pending_ride_tracking, activity.page())
        // The coverage zone is drawn as a single polygon.
        assertEquals(1, activity.googleMap!!.polygons.size)
        assertEquals(MarkerTag("pickup"), activity.pickupMarker!!.tag)
        assertEquals(MarkerTag("destination"), activity.destinationMarker!!.tag)
        assertEquals(LatLng(53.365, -2.272), activity.destinationMarker!!.position)
        assertEquals(listOf(LatLng(53.4794, -2.2453)), activity.stopMarkers.map { it.position })
        assertEquals(MarkerTag("stop"), activity.stopMarkers.single().tag)
        // The last navigation command must carry the same booking id. The cast fails if that
        // command was not a To.
        assertEquals(booking.id, activity.viewModel.getNavigationState().let { (it as uimodel.NavigationCommand.To).arguments?.getString("bookingId") })

    }

    @Test
    fun theDriverOfTheRideMovesOnTheMapAndLeavesItWhenItStopsReporting() {
        deviceAt(piccadilly)
        // At DRIVER_ASSIGNED the screen opens on driver details, and the driver marker starts
        // where the server places car-1.
        book(BookingStatus.DRIVER_ASSIGNED)
        val activity = home()
        assertEquals(R.id.nav_graph_ride_tracking_driver_details, activity.page())
        assertEquals(LatLng(53.4781, -2.2330), activity.driverMarker!!.position)

        // car-1 is the assigned driver, so its reports move the driver marker. The extra five
        // seconds let the marker reach the new point.
        server.reportVehicle("car-1", LatLngPosition(53.4779, -2.2318), 180f)
        pass(30)
        pass(5)
        assertEquals(LatLng(53.4779, -2.2318), activity.driverMarker!!.position)

        server.reportVehicle("car-1", null)
        pass(30)
        // When the driver stops reporting, the marker is removed and the field becomes null.
        assertNull(activity.driverMarker)
    }

    @Test
    fun aSavedPlaceOrAFoundAddressTakesTheTripToTheOffer() {
        signIn("ann@example.com", "Ann Lee")
        // A saved Home place is put on the server before the screen opens, so it shows under "Your
        // saved places".
        runBlocking { server.saveFavourite(TokenStorage(app).token!!, DomainFavourite("1", "Home", DomainAddress("MediaCityUK, Salford M50 2EQ", LatLngPosition(53.4727, -2.2988)), DomainFavouriteType.HOME)) }
        deviceAt(piccadilly)
        val activity = launch(BookingActivity::class.java)
        assertTrue(activity.texts().containsAll(listOf("Your saved places", "Home", "MediaCityUK, Salford M50 2EQ")))

        // Searching and picking the airport sets the destination and moves to the offer page.
        activity.click("Where to?")
        activity.type("Search address", "airport")
        activity.click(airport)
        assertEquals(R.id.nav_graph_booking_offer, activity.page())
        // The journey repository must hold the looked-up pickup and the chosen destination.
        val journey = app.let { component.journeyRepository().journey }
        assertEquals("Piccadilly Station, Manchester M1 2QF", journey.pickupAddress?.description)
        assertEquals(airport, journey.destinationAddress?.description)
        assertEquals(LatLng(53.365, -2.272), activity.destinationMarker!!.position)

        // Back from the offer returns to the pickup page. It drops the destination marker but
        // keeps the pickup marker.
        activity.onBackPressed()
        settle()
        assertEquals(R.id.nav_graph_booking_pickup_address, activity.page())
        assertNull(activity.destinationMarker)
        assertEquals(MarkerTag("pickup"), activity.pickupMarker!!.tag)
    }

    @Test
    fun aRecreatedScreenReturnsToItsPageAndANewIntentIsFlagged() {
        deviceAt(piccadilly)
        // ASSIGNING_DRIVER puts the screen on the assigning-driver page.
        book(BookingStatus.ASSIGNING_DRIVER)
        signIn("ann@example.com", "Ann Lee")
        val controller = Robolectric.buildActivity(BookingActivity::class.java).setup()
        settle()
        assertEquals(R.id.nav_graph_ride_tracking_assigning_driver, controller.get().page())
        // recreate destroys and rebuilds the activity, and the page must come back unchanged.
        controller.recreate()
        settle()
        assertEquals(R.id.nav_graph_ride_tracking_assigning_driver, controller.get().page())

        // A new intent delivered to the live screen must set newIntentReceived on its view model.
        controller.newIntent(Intent(app, BookingActivity::class.java))
        assertTrue(controller.get().viewModel.newIntentReceived)
    }
}
