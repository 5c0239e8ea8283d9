/*
 * Robolectric tests of the ride-tracking pages of the booking activity: following a booking
 * through its statuses, cancelling it, calling the driver, rating and tipping. book creates a
 * booking on the in-process test server and advances it to the wanted status, and then the
 * activity is launched. Later server advances are followed by passing main-looper time, so the
 * screen picks up the change. Sheets and dialogs hold their own Compose roots, so the View helpers
 * here search every Compose root under a view and click or type through semantics actions.
 */
package com.belronex.passengerapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import bookings.BookingDraft
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.core.domain.model.address.DomainAddress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wallet.GooglePayActivity
import kotlinx.coroutines.runBlocking
import location.LatLngPosition
import model.FleetVehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.PassengerApiServer
import tokens.TokenStorage
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RideTrackingTest : AppTest() {

    private val server get() = component.apiClient() as PassengerApiServer
    private val token get() = TokenStorage(app).token!!

    /**
     * Advances one status at a time until the status matches, then returns the id. Each call adds
     * another booking to the same account, and booking(id) picks one out by id.
     */
    private fun book(status: BookingStatus): String = runBlocking {
        signIn("ann@example.com", "Ann Lee")
        val pickup = DomainAddress("Piccadilly Station", LatLngPosition(53.4776, -2.2312))
        val destination = DomainAddress("Manchester Airport", LatLngPosition(53.365, -2.272))
        var booking = server.createBooking(token, BookingDraft(pickup = pickup, destination = destination, vehicleType = FleetVehicle("saloon", "Saloon", "", 4)))
        while (booking.status != status) booking = server.advance(booking.id!!)
        booking.id!!
    }

    /**
     * single with a predicate throws unless exactly one of the account's bookings has this id.
     */
    private fun booking(id: String) = runBlocking { server.bookings(token).single { it.id == id } }

    private fun home() = launch(BookingActivity::class.java)

    private val BookingActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment

    private fun BookingActivity.page() = navHost.navController.currentDestination?.id

    /** The sheet or dialog page on top. */
    private fun BookingActivity.sheet(): View = navHost.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()

    /**
     * Runs the main-looper tasks due within the span, then settles so the pages react to what
     * those tasks changed.
     */
    private fun pass(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle()
    }

    /**
     * Walks the view tree collecting every Compose root and lays each one out so its semantics are
     * current. It then returns the first merged semantics node whose text includes the given
     * string, or null.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun View.node(text: String) = mutableListOf<ViewRootForTest>().also { roots ->
        fun collect(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(this)
    }.flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(true) }
        .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun View.tap(text: String) {
        // Throws if no node has the text or the node has no click action. The action is invoked
        // directly instead of sending a touch.
        node(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun View.enter(label: String, value: String) {
        // The node is found by its label text and given the value through its SetText action.
        node(label)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    @Test
    fun thePagesFollowTheRideToItsDriverWhoseCarIsOnTheMap() {
        val id = book(BookingStatus.PENDING)
        val activity = home()
        assertEquals(R.id.nav_graph_ride_tracking_pending_ride_tracking, activity.page())
        val pages = listOf(
            R.id.nav_graph_ride_tracking_assigning_driver to "Finding you a driver",
            R.id.nav_graph_ride_tracking_waiting_confirmation to "Sam Okafor",
            R.id.nav_graph_ride_tracking_driver_details to "Toyota Prius, MA19 TXI",
        )
        // Each advance moves the booking one status on, and thirty seconds of looper time let any
        // delayed refresh run before the page and its text are checked.
        for ((page, text) in pages) {
            server.advance(id)
            pass(30)
            assertEquals(page, activity.page())
            assertTrue(activity.texts().toString(), text in activity.texts())
        }
        assertTrue(activity.texts().containsAll(listOf("Sam Okafor", "Arrives in 1 min")))
        assertEquals(LatLng(53.4781, -2.2330), activity.driverMarker!!.position)
    }

    @Test
    fun eachPlaceCancelsWithAListedOrTypedReasonAndReturnsToThePickup() {
        // Uses a new booking and launch for each status. Only the assigning-driver case uses the
        // typed reason; the other two use a listed one.
        for (status in listOf(BookingStatus.ASSIGNING_DRIVER, BookingStatus.WAITING_CONFIRMATION, BookingStatus.DRIVER_ASSIGNED)) {
            val id = book(status)
            val activity = home()
            activity.click("Cancel ride")
            if (status == BookingStatus.ASSIGNING_DRIVER) {
                activity.sheet().tap("Other reason")
                activity.sheet().enter("Your reason", "Stuck in a meeting")
                activity.sheet().tap("Cancel ride")
            } else {
                activity.sheet().tap("I changed my plans")
            }
            assertEquals(BookingStatus.CANCELLED, booking(id).status)
            assertEquals(if (status == BookingStatus.ASSIGNING_DRIVER) "Stuck in a meeting" else "I changed my plans", booking(id).cancellationReason)
            assertEquals(R.id.nav_graph_booking_pickup_address, activity.page())
        }
    }

    @Test
    fun aTypedReasonLeftEmptyCancelsNothing() {
        val id = book(BookingStatus.DRIVER_ASSIGNED)
        val activity = home()
        activity.click("Cancel ride")
        activity.sheet().tap("Other reason")
        activity.sheet().tap("Cancel ride")
        // With the typed reason empty, the sheet should keep its prompt and the booking should
        // keep its status.
        assertTrue(activity.sheet().node("Please tell us why") != null)
        assertEquals(BookingStatus.DRIVER_ASSIGNED, booking(id).status)
    }

    @Test
    fun theDriverIsCalledAndATipIsChosenDuringTheRide() {
        val id = book(BookingStatus.DRIVER_ARRIVED)
        val activity = home()
        activity.click("Call driver")
        activity.sheet().tap("Call driver")
        // Calling should start ACTION_DIAL with a tel: URI, which opens the dialler without
        // placing the call.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+441632960101", dial.dataString)

        activity.click("Add a tip")
        activity.sheet().tap("£2.00")
        assertTrue(activity.sheet().node("Your tip: £2.00") != null)
        // Choosing a tip during the ride only updates the sheet; the server's booking still has no
        // tip.
        assertNull(booking(id).tip)
    }

    @Test
    fun theEndedRideOrAGivenBookingIsRatedAndOnlyFiveStarsAskForAStoreRating() {
        val id = book(BookingStatus.ON_BOARD)
        val activity = home()
        server.advance(id)
        pass(30)
        assertEquals(R.id.nav_graph_ride_tracking_ride_tracking_rating, activity.page())
        // Five stars should open the store-rating dialog, whose Rate now starts a market: URI for
        // the app's package and then leads to the tip page.
        activity.click("5")
        activity.click("Send rating")
        assertEquals(5, booking(id).rating)
        assertEquals(R.id.nav_graph_booking_play_store_rating_dialog_fragment, activity.page())
        activity.sheet().tap("Rate now")
        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(R.id.nav_graph_ride_tracking_tip_post_trip, activity.page())

        val newer = book(BookingStatus.COMPLETED)
        // Rates the older booking by passing its id. It gets three stars and the newer completed
        // booking stays unrated.
        activity.navHost.navController.navigate(R.id.nav_graph_ride_tracking_booking_rating, bundleOf("bookingId" to id))
        settle()
        activity.click("3")
        activity.click("Send rating")
        assertEquals(3, booking(id).rating)
        assertNull(booking(newer).rating)
        assertEquals(R.id.nav_graph_ride_tracking_tip_post_trip, activity.page())
    }

    private fun tipPage(): Pair<String, BookingActivity> {
        val id = book(BookingStatus.COMPLETED)
        val activity = home()
        activity.navHost.navController.navigate(R.id.nav_graph_ride_tracking_action_tip_post_trip, bundleOf("bookingId" to id))
        settle()
        return id to activity
    }

    /**
     * Takes the next started activity-for-result, checks that it targets GooglePayActivity and
     * delivers the given result back to this activity.
     */
    private fun BookingActivity.answerGooglePay(resultCode: Int, data: Intent?) {
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(GooglePayActivity::class.java.name, request.intent.component!!.className)
        shadowOf(this).receiveResult(request.intent, resultCode, data)
        settle()
    }

    @Test
    fun aPresetTipPaidWithGooglePayReachesTheServer() {
        val (id, activity) = tipPage()
        activity.click("£2.00")
        activity.click("Pay with Google Pay")
        // The payment data extra holds a JSON token string. On success the tip should be stored as
        // 2.0 and the flow return to the pickup step.
        activity.answerGooglePay(Activity.RESULT_OK, Intent().putExtra("com.google.android.gms.wallet.PaymentData", "{\"token\":\"tok\"}"))
        assertEquals(2.0, booking(id).tip!!, 0.0)
        assertEquals(R.id.nav_graph_booking_pickup_address, activity.page())
    }

    @Test
    fun aCustomTipLeftUnpaidByGooglePayNeverReachesTheServer() {
        val (id, activity) = tipPage()
        activity.click("Other amount")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The amount dialog has its own window, so its decor view is searched instead of the
        // activity's.
        dialog.enter("Amount", "7.5")
        dialog.tap("OK")
        activity.click("Pay with Google Pay")
        // Peeking leaves the request queued for answerGooglePay. The Google Pay activity is built
        // from the same intent, and whatever result code and intent it sets are passed back as the
        // answer.
        val request = shadowOf(activity).peekNextStartedActivityForResult()
        val sheet = Robolectric.buildActivity(GooglePayActivity::class.java, request.intent).setup().get()
        activity.answerGooglePay(shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        // With that answer the tip never reaches the server, the tip page stays, and the amount is
        // shown with two decimals.
        assertNull(booking(id).tip)
        assertEquals(R.id.nav_graph_ride_tracking_tip_post_trip, activity.page())
        assertTrue(activity.texts().contains("Your tip: £7.50"))
    }
}
