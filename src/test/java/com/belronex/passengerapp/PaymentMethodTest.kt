/*
 * Robolectric tests of the card list and card form reached from a booking offer: choosing,
 * removing, editing and checking a saved card. Each test signs in, stores a card on the in-process
 * test server, opens the booking activity and navigates it straight to the payment-method list. It
 * then checks the server's saved cards and its selected payment card. Compose fields are read
 * through their semantics nodes: a node is matched by its label text, and its editable text is
 * returned.
 */
package com.belronex.passengerapp

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.core.domain.model.payment.DomainCard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import paymentmodel.PaymentMethod
import result.ValidationResult
import server.PassengerApiServer
import validation.CardValidator
import validation.ValidatePaymentMethodUseCaseImpl

@RunWith(RobolectricTestRunner::class)
class PaymentMethodTest : AppTest() {

    private val server get() = component.apiClient() as PassengerApiServer
    /**
     * The non-null assertion throws if no token is stored, so this can only be read after signIn.
     */
    private val token get() = component.tokenStorage().token!!
    private val visa = DomainCard("4242424242424242", "12/39", "Ann Lee", "123")

    private fun cards() = runBlocking { server.cards(token) }

    private fun paymentCard() = runBlocking { server.paymentCard(token) }

    private fun BookingActivity.navController() =
        (supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment).navController

    /** The booking screen of an account with the card, open on the offer's payment-method list. */
    private fun paymentMethods(card: DomainCard = visa): BookingActivity {
        signIn("ann@example.com", "Ann Lee")
        runBlocking { server.saveCard(token, card) }
        // Navigates to the list directly, not through the booking steps, then settles so the list
        // is composed before any click.
        return launch(BookingActivity::class.java).apply {
            navController().navigate(R.id.nav_graph_booking_offer_payment_method_list)
            settle()
        }
    }

    /**
     * Returns the editable text of the first node whose text list contains the label. Returns null
     * if no node matches or the node has no editable text.
     */
    private fun Activity.field(label: String) = nodes().firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    }?.config?.get(SemanticsProperties.EditableText)?.text

    /** The card form loads its countries in the background before it fills in the card. */
    private fun Activity.formLoaded() {
        // Polls up to 200 times with 10 ms sleeps, about two seconds of wall time, and settles
        // between tries. It returns early once the card number is non-empty; if the number never
        // fills, it ends without failing.
        repeat(200) {
            if (!field("Card number").isNullOrEmpty()) return
            Thread.sleep(10)
            settle()
        }
    }

    private fun Activity.fill(expiry: String, securityCode: String, country: String, postalCode: String) {
        type("Expiry date (MM/YY)", expiry)
        type("Security code", securityCode)
        type("Country", country)
        type("ZIP or postal code", postalCode)
    }

    @Test
    fun theCardChosenPaysForTheRide() {
        val activity = paymentMethods()
        // The row label shows the card's last four digits. Clicking it should make the only saved
        // card the payment card and return to the pickup step.
        activity.click("Visa •••• 4242")
        assertEquals(cards().single(), paymentCard())
        assertEquals(R.id.nav_graph_booking_pickup_address, activity.navController().currentDestination?.id)
    }

    @Test
    fun aCardRemovedFromItsActionsLeavesTheAccount() {
        val activity = paymentMethods()
        activity.click("Options")
        activity.click("Remove card")
        assertEquals(emptyList<DomainCard>(), cards())
    }

    @Test
    fun aCardEditedFromItsActionsIsSavedWithItsNewDetails() {
        val activity = paymentMethods()
        activity.click("Options")
        activity.click("Edit card")
        activity.formLoaded()
        assertEquals("4242424242424242", activity.field("Card number"))
        // Expiry is typed as four digits and should be stored as MM/YY, so 0141 becomes 01/41. The
        // saved card keeps its server id and holds no security code.
        activity.fill("0141", "123", "United Kingdom", "M1 2QF")
        activity.click("Save card")
        assertEquals(visa.copy(expiryDate = "01/41", id = cards().single().id, country = "United Kingdom", postalCode = "M1 2QF", securityCode = null), cards().single())
        assertEquals(R.id.nav_graph_booking_pickup_address, activity.navController().currentDestination?.id)
    }

    @Test
    fun anExpiredCardPaysOnlyOnceItsBankPassesThePaymentCheck() {
        val expired = visa.copy(expiryDate = "01/20")
        // Checks the validator first, to confirm the card is already invalid before the screen
        // sees it.
        assertEquals(ValidationResult.Invalid, ValidatePaymentMethodUseCaseImpl(CardValidator()).invoke(PaymentMethod.Card(expired)))
        val activity = paymentMethods(expired)
        assertTrue("Expired 01/20" in activity.texts())
        activity.click("Visa •••• 4242")
        activity.formLoaded()
        // The first save, with security code 999, should be refused with the alert dialog and
        // leave no payment card. Retyping 123 in the same form then lets it save with expiry
        // 12/41.
        activity.fill("1241", "999", "United Kingdom", "M1 2QF")
        activity.click("Save card")
        assertEquals("Card refused", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertNull(paymentCard())
        activity.type("Security code", "123")
        activity.click("Save card")
        assertEquals("12/41", paymentCard()?.expiryDate)
    }

    @Test
    fun theCardFormRefusesEachWrongDetailWithItsMessage() {
        val activity = paymentMethods()
        activity.navController().navigate(R.id.nav_graph_booking_offer_edit_card, bundleOf("cardId" to cards().single().id))
        activity.formLoaded()
        activity.type("Card number", "4242424242424241")
        activity.type("Name on card", "4242")
        // One submission with five wrong values: a number that differs from the saved one only in
        // its last digit, a name made of digits, the impossible month 13, a two-digit code and an
        // unknown country. Each should bring its own message.
        activity.fill("1320", "12", "Atlantis", "")
        activity.click("Save card")
        val messages = listOf("Enter a valid card number", "Enter an expiry date to come", "Enter the card's security code", "Enter the name on the card", "Enter a valid country")
        assertTrue(activity.texts().containsAll(messages))
        // The postcode rule depends on the country: a five-digit code should fail for the United
        // Kingdom, and a UK-style postcode should fail for the United States.
        activity.fill("1241", "123", "United Kingdom", "12345")
        activity.type("Card number", "4242424242424242")
        activity.type("Name on card", "Ann Lee")
        activity.click("Save card")
        assertEquals(listOf("Enter a valid postcode"), activity.texts().filter { it.startsWith("Enter") })
        activity.fill("1241", "123", "United States", "M1 2QF")
        activity.click("Save card")
        assertEquals(listOf("Enter a valid ZIP code"), activity.texts().filter { it.startsWith("Enter") })
        // No save succeeded, so the stored expiry should still be the original.
        assertEquals("12/39", cards().single().expiryDate)
    }
}
