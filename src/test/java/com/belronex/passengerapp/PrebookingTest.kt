/*
 * Robolectric tests of pre-booking a ride for a later time from a booking offer, then viewing,
 * cancelling and editing it, and paying when the bank asks for authorization. prebook opens the
 * airport offer, enters a pickup time two days ahead at 18:30, chooses the priced pre-book option
 * and waits for a condition the caller can replace. Tests then compare the screen text with the
 * single booking held by the test server. Most checks wait with until instead of asserting at
 * once, because server calls and page changes finish after the clicks.
 */
package com.belronex.passengerapp

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.belronex.core.domain.model.payment.DomainCard
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import bookings.BookingDraft
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import formatter.DateFormatterImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.PassengerApiServer
import tokens.TokenStorage
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class PrebookingTest : AppTest() {

    private val server get() = component.apiClient() as PassengerApiServer
    /**
     * Set to whole minutes, so the time typed as dd/MM/yyyy HH:mm maps back to the same instant.
     * Two days ahead keeps it in the future.
     */
    private val time = ZonedDateTime.now().plusDays(2).withHour(18).withMinute(30).withSecond(0).withNano(0)
    private val dateLabel = "Pickup date and time (dd/mm/yyyy hh:mm)"

    /**
     * single() throws unless the account holds exactly one booking, so a test that leaves none or
     * several fails here.
     */
    private fun booking(): BookingDraft = runBlocking { server.bookings(TokenStorage(app).token!!).single() }


    /** A ride from Piccadilly to the airport pre-booked on the offer, and its confirmation. */
    private fun prebook(booked: BookingActivity.() -> Unit = { until { page() == R.id.nav_graph_booking_prebooking_confirmation && "Saloon" in texts() } }): BookingActivity {
        // By default this waits for the confirmation page showing the vehicle; callers pass
        // another check when the flow stops elsewhere, such as the authorization page.
        val activity = offerToTheAirport()
        activity.click("Pre-book for later")
        activity.type(dateLabel, time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")))
        activity.click("Pre-book for this time")
        // The option's full label is only known once it is priced, so the test waits for any text
        // with that prefix and clicks the first one.
        activity.until { activity.texts().any { it.startsWith("Pre-book · ") } }
        activity.click(activity.texts().first { it.startsWith("Pre-book · ") })
        activity.booked()
        return activity
    }

    @Test
    fun theConfirmationShowsTheDateAddressesVehicleAndPrice() {
        val activity = prebook()
        val shown = listOf(time.format(DateFormatterImpl.PICKUP_TIME), "Piccadilly Station, Manchester M1 2QF", "Manchester Airport, Terminal 1, Manchester M90 1QX", "Saloon", "£26.60")
        assertTrue(activity.texts().toString(), activity.texts().containsAll(shown))
        assertEquals(BookingStatus.SCHEDULED, booking().status)
        activity.click("Done")
        assertEquals(R.id.nav_graph_booking_pickup_address, activity.page())
    }

    @Test
    fun aDateThatDoesNotExistIsRefused() {
        val activity = offerToTheAirport()
        activity.click("Pre-book for later")
        // 31 April does not exist. Next year is used, so the date cannot be refused just for being
        // in the past.
        activity.type(dateLabel, "31/04/${time.year + 1} 09:15")
        activity.click("Pre-book for this time")
        assertTrue(activity.texts().toString(), "Enter a date and time such as 24/12/2026 18:30." in activity.texts())
    }

    @Test
    fun aListedReasonCancelsThePrebooking() {
        val activity = prebook()
        activity.click("Cancel pre-booking")
        activity.until { "I changed my plans" in activity.texts() }
        activity.click("I changed my plans")
        activity.until { booking().status == BookingStatus.CANCELLED }
        assertEquals("I changed my plans", booking().cancellationReason)
        activity.until { activity.page() == R.id.nav_graph_booking_pickup_address }
    }

    @Test
    fun anEmptyTypedReasonCancelsNothingAndATypedOneCancels() {
        val activity = prebook()
        activity.click("Cancel pre-booking")
        activity.until { "Other reason" in activity.texts() }
        activity.click("Other reason")
        // A press with the reason box empty should show the prompt and leave the booking
        // scheduled; only after typing does a second press cancel.
        activity.click("Cancel ride")
        assertTrue(activity.texts().toString(), "Please tell us why" in activity.texts())
        assertEquals(BookingStatus.SCHEDULED, booking().status)
        activity.type("Your reason", "Flight delayed")
        activity.click("Cancel ride")
        activity.until { booking().status == BookingStatus.CANCELLED }
        assertEquals("Flight delayed", booking().cancellationReason)
    }

    @Test
    fun theEditedDateVehicleFlightAndDestinationAreSavedOnTheServer() {
        val activity = prebook()
        activity.click("Edit pre-booking")
        activity.until { activity.page() == R.id.nav_graph_booking_edit_prebooking_confirmation && "Saloon" in activity.texts() }
        activity.click("Saloon")
        activity.until { "Minibus" in activity.texts() }
        activity.click("Minibus")
        activity.until { booking().vehicleType?.id == "minibus" && "Minibus" in activity.texts() }
        activity.click("Flight number")
        // Typed in lower case with a space, the flight number should be stored and shown in upper
        // case without the space.
        activity.type("Flight number", "ba 1234")
        activity.click("Save")
        activity.until { booking().flight?.flightNumber == "BA1234" && "BA1234" in activity.texts() }
        // Reopening the field checks that it is prefilled with the saved number before saving it
        // again unchanged.
        activity.click("BA1234")
        activity.until { activity.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "BA1234" } }
        activity.click("Save")
        activity.until { time.format(DateFormatterImpl.PICKUP_TIME) in activity.texts() }
        activity.click(time.format(DateFormatterImpl.PICKUP_TIME))
        // The new pickup time is checked by instant on the server and by its formatted text on
        // screen.
        val later = time.plusDays(1)
        activity.type(dateLabel, later.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")))
        activity.click("Pre-book for this time")
        activity.until { booking().pickupTime?.toInstant() == later.toInstant() && later.format(DateFormatterImpl.PICKUP_TIME) in activity.texts() }
        activity.until { "Manchester Airport, Terminal 1, Manchester M90 1QX" in activity.texts() }
        activity.click("Manchester Airport, Terminal 1, Manchester M90 1QX")
        activity.type("Search address", "etihad")
        activity.until { "Etihad Stadium, Ashton New Road, Manchester M11 3FF" in activity.texts() }
        activity.click("Etihad Stadium, Ashton New Road, Manchester M11 3FF")
        activity.until { booking().destination?.description == "Etihad Stadium, Ashton New Road, Manchester M11 3FF" }
        activity.until { activity.page() == R.id.nav_graph_booking_edit_prebooking_confirmation }
    }

    /** A pre-booking paid with a card whose bank asks its holder to authorize it, on its authorization page. */
    private fun authorizationPage(): BookingActivity {
        signIn("ann@example.com", "Ann Lee")
        val token = TokenStorage(app).token!!
        // Saves the card, then selects its returned id as the payment card, so the pre-booking is
        // paid with it and stops on the authorization page.
        runBlocking { server.selectPaymentCard(token, server.saveCard(token, DomainCard("4000002760003184", "12/39", "Ann Lee", "123")).id!!) }
        return prebook { until { page() == R.id.nav_graph_booking_prebooking_payment_authorization } }
    }

    @Test
    fun aPrebookingWhosePaymentTheBankAsksToAuthorizeIsMadeOnceAuthorized() {
        val activity = authorizationPage()
        // Depth-first search of the view tree for the first WebView, checking each view before its
        // children; returns null if there is none.
        fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val web = find(activity.window.decorView)!!
        authorizeAtTheBank(web)
        activity.until { activity.page() == R.id.nav_graph_booking_prebooking_confirmation && "Saloon" in activity.texts() }
        assertEquals(BookingStatus.SCHEDULED, booking().status)
    }

    @Test
    fun googlePayOnTheAuthorizationPageMakesThePrebookingPaidWithIt() {
        val activity = authorizationPage()
        // A null result should show the error, create no booking and stay on the authorization
        // page. A token then completes the booking, stored as its payment token with the payment
        // field left null.
        activity.googlePay(null)
        assertTrue(activity.texts().toString(), "The payment method could not be changed." in activity.texts())
        assertTrue(runBlocking { server.bookings(TokenStorage(app).token!!) }.isEmpty())
        assertEquals(R.id.nav_graph_booking_prebooking_payment_authorization, activity.page())
        activity.googlePay("{\"token\":\"tok_2\"}")
        activity.until { activity.page() == R.id.nav_graph_booking_prebooking_confirmation && "Saloon" in activity.texts() }
        assertEquals("{\"token\":\"tok_2\"}", booking().paymentToken)
        assertEquals(null, booking().payment)
    }
}
