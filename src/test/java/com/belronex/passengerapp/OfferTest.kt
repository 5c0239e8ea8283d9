/*
 * Tests the offer page for a ride to the airport: booking, double taps, a changed price, switching
 * fleet and vehicle, prebooking, extras, promo codes, address changes and card payments, including
 * a bank authorization page. Each test reaches the offer through offerToTheAirport and acts
 * through visible text. It then reads the server's bookings with the stored token to see what was
 * really booked. The book extension taps the booking button and waits until the server holds a
 * booking.
 */
package com.belronex.passengerapp

import android.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.fragment.NavHostFragment
import bookings.BookingDraft
import bookings.BookingStatus
import android.webkit.WebView
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.payment.DomainCard
import paymentmodel.PaymentMethod
import com.belronex.booking.presentation.BookingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.PassengerApiServer
import tokens.TokenStorage
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class OfferTest : AppTest() {

    private val server get() = component.apiClient() as PassengerApiServer
    /**
     * Builds a new TokenStorage on each read, and throws if nobody is signed in.
     */
    private val token get() = TokenStorage(app).token!!
    private val airport = "Manchester Airport, Terminal 1, Manchester M90 1QX"

    /** The offer for a ride from Piccadilly to the airport, on Beck Taxi's fleet. */
    private fun offer(): BookingActivity = offerToTheAirport()


    /**
     * Read fresh on every call, so each poll sees new bookings.
     */
    private fun bookings(): List<BookingDraft> = runBlocking { server.bookings(token) }

    /**
     * Matches the bare label or the label followed by " · ", so both "Book" and "Pre-book ·
     * <time>" work. single throws unless exactly one booking exists.
     */
    private fun BookingActivity.book(label: String = "Book"): BookingDraft {
        until { texts().any { it == label || it.startsWith("$label · ") } }
        click(texts().first { it == label || it.startsWith("$label · ") })
        until { bookings().isNotEmpty() }
        return bookings().single()
    }

    @Test
    fun theOfferShowsTheFleetsVehicleAndPriceAndBooksTheRide() {
        val activity = offer()
        // The default fleet's saloon at a fixed £26.60 is shown first, with the other fleet listed
        // beside it.
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Saloon", "£26.60 · Fixed price", "City Partner Cars")))
        val booking = activity.book()
        assertEquals(BookingStatus.PENDING, booking.status)
        assertEquals("saloon", booking.vehicleType?.id)
        assertEquals(airport, booking.destination?.description)
        // After booking, the screen moves on to pending ride tracking.
        activity.until { activity.page() == R.id.nav_graph_ride_tracking_pending_ride_tracking }
    }

    @Test
    fun aSecondTapWhileTheFirstBookingIsCheckedBooksTheRideOnce() {
        val activity = offer()
        // The semantics click action is called twice in a row, so the second tap arrives while the
        // first booking is still in progress.
        val book = activity.node("Book")
        repeat(2) { book.config[SemanticsActions.OnClick].action!!.invoke() }
        activity.until { activity.page() == R.id.nav_graph_ride_tracking_pending_ride_tracking }
        // settle lets any second request run before the count, so a single booking shows that the
        // second tap was ignored.
        settle()
        assertEquals(1, bookings().size)
    }

    @Test
    fun aPriceThatChangedBeforeBookingIsAskedAboutFirst() {
        val activity = offer()
        // With both cars gone from the reports, the test expects a higher price, so booking asks
        // through a dialog first.
        server.reportVehicle("car-1", null)
        server.reportVehicle("car-2", null)
        activity.click("Book")
        activity.until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(activity.texts().toString(), "Busy time: prices are up 25%" in activity.texts())
        // Accepting the dialog books at the raised price checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.until { bookings().isNotEmpty() }
        assertEquals(33.2, bookings().single().price?.amount)
    }

    @Test
    fun eachFleetTappedShowsAndBooksItsOwnVehicleAndPrice() {
        val activity = offer()
        // Going to the other fleet, back, and again proves the choice switches both ways. Each
        // step waits for the tick mark and that fleet's own price.
        for (fleet in listOf("City Partner Cars", "Beck Taxi", "City Partner Cars")) {
            activity.click(fleet)
            val price = if (fleet == "Beck Taxi") "£26.60 · Fixed price" else "£23.90 · Estimated, metered fare"
            activity.until { "✓ $fleet" in activity.texts() && price in activity.texts() }
        }
        val booking = activity.book()
        // The last fleet chosen decides the booked vehicle id and the price.
        assertEquals("partner-saloon", booking.vehicleType?.id)
        assertEquals(23.9, booking.price?.amount)
    }

    @Test
    fun anotherVehicleOfTheFleetIsBooked() {
        val activity = offer()
        // "Change vehicle" lists the fleet's other vehicles, and the one picked must reach the
        // booking.
        activity.click("Change vehicle")
        activity.click("Minibus")
        activity.until { "Minibus" in activity.texts() }
        assertEquals("minibus", activity.book().vehicleType?.id)
    }

    @Test
    fun aPreBookedRideKeepsItsDateAndAnUnreadableDateIsRefused() {
        val activity = offer()
        activity.click("Pre-book for later")
        // Free text is refused with a hint that shows the expected format.
        activity.type("Pickup date and time (dd/mm/yyyy hh:mm)", "next Friday")
        activity.click("Pre-book for this time")
        assertTrue("Enter a date and time such as 24/12/2026 18:30." in activity.texts())
        // Two days ahead at 18:30, with seconds and nanos zeroed. The typed text holds only
        // minutes, and the instants are compared exactly.
        val time = ZonedDateTime.now().plusDays(2).withHour(18).withMinute(30).withSecond(0).withNano(0)
        activity.type("Pickup date and time (dd/mm/yyyy hh:mm)", time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")))
        activity.click("Pre-book for this time")
        // Once the time is accepted, the button reads "Pre-book" followed by the time.
        activity.until { activity.texts().any { it.startsWith("Pre-book · ") } }
        val booking = activity.book("Pre-book")
        // A prebooking is SCHEDULED and leads to the prebooking confirmation page.
        assertEquals(BookingStatus.SCHEDULED, booking.status)
        assertEquals(time.toInstant(), booking.pickupTime?.toInstant())
        activity.until { activity.page() == R.id.nav_graph_booking_prebooking_confirmation }
    }

    @Test
    fun theFlightNumberNoteAndBookingDetailsGoWithTheBooking() {
        val activity = offer()
        activity.click("Flight number")
        activity.type("Flight number", "12")
        activity.click("Save")
        // "12" is refused. "ba 1234" is then accepted and stored as "BA1234".
        assertTrue("Enter a flight number such as BA1234." in activity.texts())
        activity.type("Flight number", "ba 1234")
        activity.click("Save")
        activity.until { "Note for the driver" in activity.texts() }
        activity.click("Note for the driver")
        activity.type("Note for the driver", "At the taxi rank")
        activity.click("Save")
        activity.until { "Booking details" in activity.texts() }
        activity.click("Booking details")
        // Custom fields are stored as a map from field label to value.
        activity.type("Cost centre", "CC-42")
        activity.click("Save")
        activity.until { "Book" in activity.texts() }
        val booking = activity.book()
        assertEquals("BA1234", booking.flight?.flightNumber)
        assertEquals("At the taxi rank", booking.notes)
        assertEquals(mapOf("Cost centre" to "CC-42"), booking.customFields)
    }

    @Test
    fun aPromoCodeOfTheAccountTakesItsDiscountOffTheRide() {
        val activity = offer()
        // The code is added on the server before the picker opens, so the picker lists it.
        runBlocking { server.addPromoCode(token, "WELCOME10") }
        activity.click("Promo code")
        activity.click("WELCOME10")
        activity.until { "Welcome 10%" in activity.texts() }
        val booking = activity.book()
        assertEquals("WELCOME10", booking.promoCode)
        // The booking keeps the code and carries the discounted amount.
        assertEquals(23.9, booking.price?.amount)
    }

    @Test
    fun anAddressChangedOnTheOfferIsBookedAndOneOutsideTheServiceAreaIsRefused() {
        val activity = offer()
        // Tapping the destination on the offer opens address search.
        activity.click(airport)
        activity.type("Search address", "liverpool")
        activity.until { "Lime Street Station, Liverpool L1 1JD" in activity.texts() }
        activity.click("Lime Street Station, Liverpool L1 1JD")
        // An address outside coverage leads to its own error page instead of the offer.
        assertEquals(R.id.nav_graph_booking_address_no_coverage_on_offer_error, activity.page())
        assertTrue("We don't cover this address yet" in activity.texts())
        activity.click("Choose another address")
        activity.type("Search address", "etihad")
        activity.click("Etihad Stadium, Ashton New Road, Manchester M11 3FF")
        // Waits for both the new address and the vehicle, because the offer loads again for the
        // new destination.
        activity.until { "Etihad Stadium, Ashton New Road, Manchester M11 3FF" in activity.texts() && "Saloon" in activity.texts() }
        assertEquals("Etihad Stadium, Ashton New Road, Manchester M11 3FF", activity.book().destination?.description)
    }

    private fun payWith(number: String, expiry: String) = runBlocking {
        // Saves the card and selects it as the payment method. Every card here uses the same
        // holder name and CVC.
        server.selectPaymentCard(token, server.saveCard(token, DomainCard(number, expiry, "Ann Lee", "123")).id!!)
    }

    @Test
    fun anExpiredCardIsNotOfferedAndTheServerRefusesIt() {
        signIn("ann@example.com", "Ann Lee")
        // The expiry is already past. The offer does not preselect this card, and the server
        // refuses it when booking.
        payWith("4242424242424242", "01/20")
        val activity = offer()
        assertTrue("Select a payment method" in activity.texts())
        activity.click("Book")
        activity.until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("The card has expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The refusal leaves no booking on the server.
        assertTrue(bookings().isEmpty())
    }

    @Test
    fun aCardChosenOnTheOfferShowsOnItsPaymentRow() {
        signIn("ann@example.com", "Ann Lee")
        payWith("5555555555554444", "12/39")
        runBlocking { server.saveCard(token, DomainCard("4000002712345675", "12/39", "Ann Lee", "123")) }
        val activity = offer()
        // Tapping the current card's row opens the card list. Picking the other card returns to
        // the offer, which then shows it.
        activity.click("Mastercard •••• 4444")
        activity.until { "Visa •••• 5675" in activity.texts() }
        activity.click("Visa •••• 5675")
        activity.until { activity.page() == R.id.nav_graph_booking_offer && "Visa •••• 5675" in activity.texts() }
    }

    /** The offer paid with a card whose bank asks its holder to authorize payments, at the bank's page. */
    private fun authorization(): BookingActivity {
        signIn("ann@example.com", "Ann Lee")
        payWith("4000002760003184", "12/39")
        val activity = offer()
        assertTrue(activity.texts().toString(), "Visa •••• 3184" in activity.texts())
        activity.click("Book")
        // Booking with this card goes to the authorization page instead of creating a booking.
        activity.until { activity.page() == R.id.nav_graph_booking_payment_authorization }
        return activity
    }

    @Test
    fun aPaymentTheBankAsksToAuthorizeIsBookedOnceAuthorized() {
        val activity = authorization()
        // The nav host's current page is the authorization fragment, and its root view is the
        // WebView.
        val page = (activity.supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment).childFragmentManager.fragments.first()
        val web = page.requireView() as WebView
        authorizeAtTheBank(web)
        activity.until { bookings().isNotEmpty() }
        // The booking's card carries the card number as its instrument id.
        assertEquals("4000002760003184", (bookings().single().payment as PaymentMethod.Card).card.instrumentId)
    }

    @Test
    fun leavingTheBanksPageBooksNothing() {
        val activity = authorization()
        // Going back from the bank page shows a "not authorized" alert, returns to the offer and
        // books nothing.
        activity.onBackPressed()
        activity.until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("The payment was not authorized.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals(R.id.nav_graph_booking_offer, activity.page())
        assertTrue(bookings().isEmpty())
    }
}
