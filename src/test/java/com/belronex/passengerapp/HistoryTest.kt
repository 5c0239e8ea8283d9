/*
 * Tests the history screen end to end. Bookings are created directly through the API client with
 * the signed-in token. HistoryActivity is then opened and its text is checked as tabs are tapped.
 * Each test signs in before booking, because book reads the stored token. Every activity started
 * here is recorded in opened, and closeScreens empties those screens and settles after each test,
 * so pending UI work does not spill into the next one.
 */
package com.belronex.passengerapp

import android.app.Activity
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import bookings.BookingDraft
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.core.domain.model.address.DomainAddress
import history.HistoryActivity
import kotlinx.coroutines.runBlocking
import location.LatLngPosition
import model.FleetVehicle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PassengerApiServer
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class HistoryTest : AppTest() {

    /**
     * This is a getter, so the component is asked again on every use. The cast fails at once if
     * the client is of another type.
     */
    private val server get() = component.apiClient() as PassengerApiServer
    /**
     * This throws if nobody is signed in, so any call to book or to the server must come after
     * signIn.
     */
    private val token get() = component.tokenStorage().token!!

    /**
     * Screens are collected here so that closeScreens can empty each one the test opened.
     */
    private val opened = mutableListOf<Activity>()

    private fun open(): HistoryActivity = launch(HistoryActivity::class.java).also { opened += it }

    /** Compose's UI dispatcher outlives the test: its screens go, and what they left pending runs, before the next test. */
    @After
    fun closeScreens() {
        // Removing the content views lets their screens go. settle then runs whatever they left
        // pending, while this test still owns the app.
        opened.forEach { (it.window.decorView as ViewGroup).removeAllViews() }
        settle()
    }

    /**
     * Books a saloon from the given pickup to Airport. A null pickupTime books the ride now; a
     * future time makes a prebooking, which the tests expect to find under Upcoming.
     */
    private fun book(pickup: String, pickupTime: ZonedDateTime? = null) = runBlocking {
        server.createBooking(token, BookingDraft(
            pickup = DomainAddress(pickup, LatLngPosition(53.4776, -2.2312)), destination = DomainAddress("Airport", LatLngPosition(53.365, -2.272)),
            vehicleType = FleetVehicle("saloon", "Saloon", "", 4), pickupTime = pickupTime,
        ))
    }

    @Test
    fun theMenusHistoryListsTheBookingsInTheirTabs() {
        // Menu then History must start HistoryActivity. nextStarted checks only the class, so the
        // screen is opened separately below.
        signIn("ida@example.com", "Ida Moss")
        val booking = launch(BookingActivity::class.java).also { opened += it }
        booking.click("Menu")
        booking.click("History")
        assertEquals(HistoryActivity::class.java, nextStarted())
        // Three bookings, one for each tab: one now, one for tomorrow, and one cancelled straight
        // away, which belongs under Past.
        book("Piccadilly Station")
        book("Deansgate", ZonedDateTime.now().plusDays(1))
        runBlocking { server.cancelBooking(token, book("Oxford Road").id!!, "Plans changed") }
        val history = open()
        // Loading is asynchronous, so the test waits for the first ride before checking that the
        // default tab leaves the prebooking out.
        history.until { "Piccadilly Station" in history.texts() }
        assertFalse("Deansgate" in history.texts())
        history.click("Upcoming")
        assertTrue("Deansgate" in history.texts())
        history.click("Past")
        // Filtering to the three pickups ignores headers and other text, so the list proves that
        // Past holds the cancelled ride and nothing else.
        assertEquals(listOf("Oxford Road"), history.texts().filter { it in setOf("Piccadilly Station", "Deansgate", "Oxford Road") })
    }

    @Test
    fun aTabWithoutBookingsShowsItsEmptyState() {
        signIn("jon@example.com", "Jon Park")
        // Only an immediate booking exists, so the Past tab has nothing to list.
        book("Piccadilly Station")
        val history = open()
        history.until { "Piccadilly Station" in history.texts() }
        history.click("Past")
        assertTrue("You have no past rides yet" in history.texts())
    }

    @Test
    fun aRowsPlaceIsSavedAsAFavouriteFromItsSheet() {
        signIn("kim@example.com", "Kim Ray")
        book("Piccadilly Station")
        val history = open()
        history.until { "Piccadilly Station" in history.texts() }
        // Tapping the row's destination text opens that row's sheet.
        history.click("Airport")
        history.until { "Save as favourite" in history.texts() }
        history.click("Save as favourite")
        // The favourite is read back from the server, so the check covers the save call and not
        // only the UI.
        assertEquals(listOf("Airport"), runBlocking { server.favourites(token) }.map { it.address.description })
    }

    @Test
    fun anUpcomingRowOpensItsPrebookingsConfirmation() {
        signIn("lea@example.com", "Lea Fox")
        // The home screen is fully set up first, so that it can receive the intent the history
        // screen sends.
        val home = Robolectric.buildActivity(BookingActivity::class.java).setup()
        val prebooking = book("Deansgate", ZonedDateTime.now().plusDays(1))
        val history = open()
        history.click("Upcoming")
        // Upcoming rows show a text containing " · ". Waiting for one means the tab has loaded.
        history.until { history.texts().any { " · " in it } }
        history.click(history.texts().first { " · " in it })
        // The history screen does not show the booking itself. It starts an activity whose intent
        // carries the booking id.
        val intent = shadowOf(history).nextStartedActivity
        assertEquals(prebooking.id, intent.getStringExtra("bookingId"))
        // The intent goes to the running home screen, with pause and resume around it, and must
        // route to the prebooking confirmation.
        home.newIntent(intent).pause().resume()
        val nav = home.get().supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment
        // The page and the booking's pickup text are checked together, so the confirmation must be
        // for this booking.
        home.get().until { nav.navController.currentDestination?.id == R.id.nav_graph_booking_prebooking_confirmation && "Deansgate" in home.get().texts() }
    }
}
