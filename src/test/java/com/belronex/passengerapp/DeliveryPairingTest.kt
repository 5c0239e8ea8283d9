/*
 * Robolectric tests of two ways to ride from the booking screen: ordering a parcel delivery and
 * pairing with a taxi by its driver's code. The helpers build on each other. start signs in and
 * makes a saved card the payment card before the screen opens, delivery adds both addresses on the
 * delivery page, and paired enters a known code and accepts the car shown. Each test then drives
 * the pages through AppTest's semantics helpers, plus plain views where a page has them. It checks
 * the deliveries or bookings the fake server recorded, including Google Pay answers and bank
 * authorization done through AppTest's authorizeAtTheBank.
 */
package com.belronex.passengerapp

import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.core.domain.model.payment.DomainCard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentmodel.PaymentMethod
import server.PassengerApiServer
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class DeliveryPairingTest : AppTest() {

    private val server get() = component.apiClient() as PassengerApiServer
    private val token get() = component.tokenStorage().token!!
    /**
     * These texts are both the search results tapped and the descriptions the server stores, so
     * assertions compare against the same constants.
     */
    private val piccadilly = "Piccadilly Station, Manchester M1 2QF"
    private val etihad = "Etihad Stadium, Ashton New Road, Manchester M11 3FF"


    /** Signed in with the card paying, on the booking screen. */
    private fun start(number: String = "4242424242424242"): BookingActivity {
        signIn("ann@example.com", "Ann Lee")
        // The card is saved first; the id the server gives it (!! fails if none) then selects it
        // as the paying card.
        runBlocking { server.selectPaymentCard(token, server.saveCard(token, DomainCard(number, "12/39", "Ann Lee", "123")).id!!) }
        return launch(BookingActivity::class.java)
    }

    /**
     * Opens an address field, types the query and waits for the result row to appear before
     * tapping it, because the search answers in the background.
     */
    private fun Activity.search(field: String, query: String, address: String) {
        click(field)
        type("Search address", query)
        until { address in texts() }
        click(address)
    }

    /** The delivery page with both addresses. */
    private fun delivery(number: String = "4242424242424242") = start(number).apply {
        click("Send a parcel")
        // Both fields show the same label and click takes the first match, so the first call fills
        // the pickup and the second the drop-off, as the order's assertion confirms.
        search("Add an address", "piccadilly", piccadilly)
        search("Add an address", "etihad", etihad)
    }

    private fun deliveries() = server.deliveries(token)

    @Test
    fun aDeliveryIsOrderedWithItsAddressesDateAndCard() {
        val activity = delivery()
        // The typed text holds only minutes, so seconds and nanoseconds are zeroed for the stored
        // instant to equal this one: tomorrow at 09:15:00.
        val time = ZonedDateTime.now().plusDays(1).withHour(9).withMinute(15).withSecond(0).withNano(0)
        activity.click("Now")
        activity.type("Pickup date and time (dd/mm/yyyy hh:mm)", time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")))
        activity.click("Pre-book for this time")
        // Waits until the selected card's label shows, so the order is placed with it.
        activity.until { "Visa •••• 4242" in activity.texts() }
        activity.click("Order delivery")
        activity.until { "Your delivery is ordered." in activity.texts() }
        val order = deliveries().single()
        assertEquals(listOf(piccadilly, etihad), listOf(order.pickup?.description, order.destination?.description))
        assertEquals(time.toInstant(), order.pickupTime?.toInstant())
        assertEquals("4242424242424242", order.card?.instrumentId)
    }

    @Test
    fun anOrderWithoutItsDropOffIsRefused() {
        val activity = start()
        // Only the pickup is added here, so the order lacks its drop-off.
        activity.click("Send a parcel")
        activity.search("Add an address", "piccadilly", piccadilly)
        activity.click("Order delivery")
        // The refusal is checked right after the click's settle, and the server must hold no
        // delivery.
        assertTrue("Add where to collect the parcel and where to deliver it." in activity.texts())
        assertTrue(deliveries().isEmpty())
    }

    @Test
    fun aCardChosenAndEditedOnTheDeliveryListPaysForIt() {
        val activity = delivery()
        // A second card is saved after the page opened; the page keeps the first card selected
        // until the list is used.
        runBlocking { server.saveCard(token, DomainCard("5555555555554444", "12/39", "Ann Lee", "123")) }
        activity.until { "Visa •••• 4242" in activity.texts() }
        activity.click("Visa •••• 4242")
        activity.click("Options")
        activity.click("Edit card")
        activity.until { activity.texts().contains("Save card") }
        // Typing 0141 is expected to be stored as 01/41, as the assertion below reads back.
        activity.type("Expiry date (MM/YY)", "0141")
        activity.type("Security code", "123")
        activity.type("Country", "United Kingdom")
        activity.type("ZIP or postal code", "M1 2QF")
        activity.click("Save card")
        // Saving the edit returns to the delivery order page, where the card list is opened again
        // to pick the second card.
        activity.until { activity.page() == R.id.nav_graph_booking_delivery_order }
        // first() is the card saved first, the one just edited.
        assertEquals("01/41", runBlocking { server.cards(token) }.first().expiryDate)
        activity.click("Visa •••• 4242")
        activity.click("Mastercard •••• 4444")
        activity.until { activity.page() == R.id.nav_graph_booking_delivery_order && "Mastercard •••• 4444" in activity.texts() }
        activity.click("Order delivery")
        activity.until { deliveries().isNotEmpty() }
        assertEquals("5555555555554444", deliveries().single().card?.instrumentId)
    }

    /** Taps Google Pay and answers for its sheet, with the payment's token or none. */
    @Test
    fun googlePaysPaymentPaysForTheDelivery() {
        // The test taps no order button: answering the Google Pay sheet with a token orders the
        // delivery, and the server keeps that exact string as its payment token.
        val activity = delivery()
        activity.googlePay("{\"token\":\"tok_1\"}")
        activity.until { deliveries().isNotEmpty() }
        assertEquals("{\"token\":\"tok_1\"}", deliveries().single().paymentToken)
    }

    @Test
    fun anUnpaidGooglePayAnswerOrdersNothing() {
        val activity = delivery()
        // A null token answers RESULT_CANCELED; the delivery is not ordered and the order button
        // is still shown.
        activity.googlePay(null)
        assertTrue(deliveries().isEmpty())
        assertTrue("Order delivery" in activity.texts())
    }

    /** The bank's page: the card holder authorizes, and the page returns to the app. */
    private fun authorize(activity: BookingActivity) {
        // The current page's root view must be a WebView, or the cast fails.
        val web = activity.pageView() as WebView
        authorizeAtTheBank(web)
    }

    @Test
    fun aDeliveryTheBankAsksToAuthorizeIsOrderedOnceAuthorized() {
        // The test expects this card to make the order stop on the authorization page, and the
        // delivery to be recorded with it only after authorization.
        val activity = delivery("4000002760003184")
        activity.until { "Visa •••• 3184" in activity.texts() }
        activity.click("Order delivery")
        activity.until { activity.page() == R.id.nav_graph_booking_delivery_payment_authorization }
        authorize(activity)
        activity.until { deliveries().isNotEmpty() }
        assertEquals("4000002760003184", deliveries().single().card?.instrumentId)
    }

    /**
     * The navigation host's first child fragment is taken as the page in front; requireView throws
     * if it has no view.
     */
    private fun BookingActivity.pageView() =
        (supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment).childFragmentManager.fragments.first().requireView()

    private fun BookingActivity.pairWith(code: String) {
        type("Driver's code", code)
        click("Pair")
    }

    /** Paired with Sam Okafor's car by his code, on the pair-&-pay offer. */
    private fun paired(number: String = "4242424242424242") = start(number).apply {
        // The code page is left for the validation page, whose car and button are plain views read
        // and tapped by id rather than through semantics.
        click("Pair with your taxi")
        pairWith("4821")
        until { page() == R.id.nav_graph_pairing_pairing_code_validation }
        assertEquals("Toyota Prius MA19 TXI", pageView().findViewById<TextView>(R.id.vehicle).text.toString())
        pageView().findViewById<Button>(R.id.button).performClick()
        until { page() == R.id.nav_graph_pairing_pairing_finalization }
    }

    private fun rides() = runBlocking { server.bookings(token) }

    @Test
    fun anUnknownCodeIsRefused() {
        // An unknown code keeps the screen on the code entry page with an error.
        val activity = start()
        activity.click("Pair with your taxi")
        activity.pairWith("0000")
        activity.until { "No taxi has this code." in activity.texts() }
        assertEquals(R.id.nav_graph_pairing_pairing_info_selection, activity.page())
    }

    @Test
    fun theDriversCodePairsWithTheCarAndTheConfirmedOfferStartsTheRide() {
        val activity = paired()
        activity.click("Confirm and start the ride")
        // Confirming without a destination only asks for one, so no ride exists yet.
        assertTrue("Choose where the ride goes." in activity.texts())
        activity.search("Add an address", "etihad", etihad)
        activity.until { activity.texts().any { it.startsWith("£") } && "Visa •••• 4242" in activity.texts() }
        // The shown price is kept and later compared with the booked amount formatted with two
        // decimals; for example 12.5 becomes £12.50.
        val price = activity.texts().first { it.startsWith("£") }
        activity.click("Confirm and start the ride")
        activity.until { activity.page() == R.id.nav_graph_ride_tracking_driver_details }
        val ride = rides().single()
        // A paired ride is expected to start with the passenger already on board.
        assertEquals(listOf(BookingStatus.ON_BOARD, "Sam Okafor", etihad), listOf(ride.status, ride.driver?.name, ride.destination?.description))
        assertEquals(price, "£%.2f".format(ride.price!!.amount))
    }

    @Test
    fun aCardEditedWhilePairingPaysOnceItsBankAuthorizesIt() {
        val activity = paired("4000002760003184")
        activity.search("Add an address", "etihad", etihad)
        activity.until { "Visa •••• 3184" in activity.texts() }
        activity.click("Visa •••• 3184")
        activity.click("Options")
        activity.click("Edit card")
        activity.until { activity.texts().contains("Save card") }
        activity.type("Expiry date (MM/YY)", "0141")
        activity.type("Security code", "123")
        activity.type("Country", "United Kingdom")
        activity.type("ZIP or postal code", "M1 2QF")
        activity.click("Save card")
        activity.until { activity.page() == R.id.nav_graph_pairing_pairing_finalization }
        // The card list holds only the one card, which now has the new expiry.
        assertEquals("01/41", runBlocking { server.cards(token) }.single().expiryDate)
        activity.click("Confirm and start the ride")
        activity.until { activity.page() == R.id.nav_graph_pairing_payment_authorization }
        authorize(activity)
        activity.until { rides().isNotEmpty() }
        // The ride must be paid by card; the cast fails for any other payment kind.
        assertEquals("4000002760003184", (rides().single().payment as PaymentMethod.Card).card.instrumentId)
    }
}
