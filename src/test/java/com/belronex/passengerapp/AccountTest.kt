/*
 * Robolectric tests of the account screens: which screen each menu item starts, listing, adding
 * and editing cards, refusing a wrong card, adding promo codes, saving the profile's email and
 * language, leaving pages with back, and the settings, about and questions pages. Each test signs
 * in through the component's sign-in repository first, since the token getter needs a stored
 * token. It then drives the screens with AppTest's semantics helpers and checks the fake API
 * server's state through blocking calls with that token. Screens started through open are recorded
 * so that closeScreens can take their views down after each test.
 */
package com.belronex.passengerapp

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import bookings.BookingDraft
import bookings.BookingStatus
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.presentation.about.presentation.AboutActivity
import com.belronex.passengerapp.presentation.coupon.presentation.ManageCouponsFlowActivity
import com.belronex.passengerapp.presentation.payments.presentation.AddCardFlowActivity
import com.belronex.passengerapp.presentation.payments.presentation.EditCardFlowActivity
import com.belronex.passengerapp.presentation.payments.presentation.ManagePaymentMethodsFlowActivity
import com.belronex.passengerapp.presentation.profile.presentation.ProfileActivity
import com.belronex.passengerapp.presentation.screens.questions.presentation.QuestionsFlowActivity
import com.belronex.passengerapp.presentation.screens.settings.SettingsActivity
import kotlinx.coroutines.runBlocking
import location.LatLngPosition
import model.FleetVehicle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PassengerApiServer

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    /**
     * Both getters are read again on each use, so they see the client and the token that exist at
     * that moment. The token's !! throws if no one has signed in yet, and the cast fails if the
     * component supplies a client other than the fake server.
     */
    private val server get() = component.apiClient() as PassengerApiServer
    private val token get() = component.tokenStorage().token!!

    /**
     * Only activities started through open land here; a screen started with launch directly is not
     * taken down after the test.
     */
    private val opened = mutableListOf<Activity>()

    private fun <A : Activity> open(screen: Class<A>, intent: Intent? = null) = launch(screen, intent).also { opened += it }

    /** Compose's UI dispatcher outlives the test: its screens go, and what they left pending runs, before the next test. */
    @After
    fun closeScreens() {
        // The views are removed before settle, so whatever their removal queues on the main looper
        // runs inside this test.
        opened.forEach { (it.window.decorView as ViewGroup).removeAllViews() }
        settle()
    }

    private fun cards() = runBlocking { server.cards(token) }

    /**
     * Each call takes one started intent off the app's shadow queue, so calls must follow the taps
     * in the same order. If nothing was started, the null platform value fails the non-null return
     * type.
     */
    private fun nextIntent(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Finds the first node that has editable text and whose label texts include the given label,
     * and returns the text being edited. It returns null while no such field exists, which lets
     * tests wait for a form to appear or for its values to load.
     */
    private fun Activity.field(label: String) = nodes().firstOrNull { node ->
        SemanticsProperties.EditableText in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    }?.config?.get(SemanticsProperties.EditableText)?.text

    @Test
    fun eachMenuItemOpensItsScreen() {
        signIn("eve@example.com", "Eve Long")
        val activity = open(BookingActivity::class.java)
        // The signed-in name is itself a menu item, and it starts the settings screen.
        val screens = mapOf(
            "Payment methods" to ManagePaymentMethodsFlowActivity::class.java, "Promo codes" to ManageCouponsFlowActivity::class.java,
            "About" to AboutActivity::class.java, "Eve Long" to SettingsActivity::class.java,
        )
        // The menu is reopened for every item, and nextStarted takes one started activity per tap,
        // so each assertion checks only the screen that its own tap started; the item is the
        // failure message.
        screens.forEach { (item, screen) ->
            activity.click("Menu")
            activity.click(item)
            assertEquals(item, screen, nextStarted())
        }
        activity.click("Menu")
        activity.click("FAQ")
        // FAQ starts an intent carrying a web address rather than an app screen, so its data
        // string is compared.
        assertEquals("https://www.examplecab.com/en/faq", nextIntent().dataString)
        activity.click("Menu")
        activity.click("Location sharing")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextIntent().action)
        // A ride is created on the server and advanced until it is completed, which is what leads
        // the Tips item to the post-trip tip page. Each advance returns the ride's next state, and
        // the loop runs while the status differs from COMPLETED.
        var ride = runBlocking { server.createBooking(token, BookingDraft(pickup = DomainAddress("Piccadilly Station", LatLngPosition(53.4776, -2.2312)), destination = DomainAddress("Airport", LatLngPosition(53.365, -2.272)), vehicleType = FleetVehicle("saloon", "Saloon", "", 4))) }
        while (ride.status != BookingStatus.COMPLETED) ride = server.advance(ride.id!!)
        activity.click("Menu")
        activity.click("Tips")
        // The tip page is a destination inside the booking screen's navigation host, so the test
        // waits on the host's current destination, not on a started activity.
        val nav = activity.supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment
        activity.until { nav.navController.currentDestination?.id == R.id.nav_graph_ride_tracking_tip_post_trip }
    }

    @Test
    fun theAccountsCardsAreListedAddedAndEdited() {
        signIn("ann@example.com", "Ann Lee")
        // The card is saved before the list opens, so the list's first load already has it; the
        // list shows its number's last four digits.
        runBlocking { server.saveCard(token, DomainCard("4242424242424242", "12/39", "Ann Lee", "123")) }
        val list = open(ManagePaymentMethodsFlowActivity::class.java)
        list.until { list.texts().any { it.endsWith("4242") } }
        // Robolectric only records the activity the tap starts, so the test starts the add screen
        // itself.
        list.click("Add a card")
        val add = open(AddCardFlowActivity::class.java)
        add.until { add.field("Card number") != null }
        add.type("Card number", "5555555555554444")
        add.type("Expiry date (MM/YY)", "1041")
        add.type("Security code", "321")
        add.type("Name on card", "Ann Lee")
        add.type("Country", "United Kingdom")
        add.type("ZIP or postal code", "M1 2QF")
        add.click("Save card")
        add.until { add.isFinishing }
        // The new card follows the card saved before it in the server's list.
        assertEquals(listOf("4242424242424242", "5555555555554444"), cards().map { it.instrumentId })

        // click picks the first node with the text, so Options belongs to the first card listed.
        // The started intent is handed to the edit screen so that it opens on what the list passed
        // it.
        list.click("Options")
        val edit = open(EditCardFlowActivity::class.java, nextIntent())
        // The wait ends once the stored name is shown, which proves the card's details have loaded
        // into the form.
        edit.until { edit.field("Name on card") == "Ann Lee" }
        edit.type("Name on card", "A Lee")
        edit.type("Security code", "123")
        edit.type("Country", "United Kingdom")
        edit.type("ZIP or postal code", "M1 2QF")
        edit.click("Save card")
        edit.until { edit.isFinishing }
        // The first card is the one whose Options were tapped, so its name shows the edit.
        assertEquals("A Lee", cards().first().nameOnCard)
    }

    @Test
    fun theAddCardFormRefusesWrongDetailsAndSavesNothing() {
        signIn("ann@example.com", "Ann Lee")
        val add = open(AddCardFlowActivity::class.java)
        add.until { add.field("Card number") != null }
        add.type("Card number", "4242424242424241")
        add.type("Expiry date (MM/YY)", "1320")
        // No until follows: the errors are expected right after the click's own settle, and the
        // server must still hold no card.
        add.click("Save card")
        assertTrue(add.texts().containsAll(listOf("Enter a valid card number", "Enter an expiry date to come", "Enter the card's security code")))
        assertEquals(emptyList<DomainCard>(), cards())
    }

    @Test
    fun aPromoCodeTheServerKnowsIsAddedAndAnUnknownOneRefused() {
        signIn("ann@example.com", "Ann Lee")
        val coupons = open(ManageCouponsFlowActivity::class.java)
        // An unknown code comes first, and the known one after it, so the server's final list
        // shows that only the known code was kept.
        coupons.type("Promo code", "NOPE")
        coupons.click("Add code")
        coupons.until { "This promo code doesn't exist." in coupons.texts() }
        coupons.type("Promo code", "WELCOME10")
        coupons.click("Add code")
        coupons.until { coupons.texts().any { it.startsWith("WELCOME10") } }
        assertEquals(listOf("WELCOME10"), runBlocking { server.promotions(token) }.map { it.code })
    }

    @Test
    fun theProfileSavesTheEmailAndTheCommunicationLanguageOnTheServer() {
        signIn("ann@example.com", "Ann Lee")
        val profile = open(ProfileActivity::class.java)
        profile.until { profile.field("Email") == "ann@example.com" }
        profile.type("Email", "ann.lee@example.com")
        profile.click("Save")
        profile.until { "Saved" in profile.texts() }
        // The email is read back through the sign-in repository's profile, not from the screen.
        assertEquals("ann.lee@example.com", profile()?.email)
        profile.click("Communication language")
        profile.click("Deutsch")
        // The language is saved in the background, so the test polls the server until it reports
        // the new language code.
        profile.until { runBlocking { server.communicationLanguage(token) } == "de" }
    }

    @Test
    fun anInvalidEmailIsRefusedAndNotSaved() {
        signIn("ann@example.com", "Ann Lee")
        val profile = open(ProfileActivity::class.java)
        profile.until { profile.field("Email") == "ann@example.com" }
        profile.type("Email", "ann.example.com")
        profile.click("Save")
        profile.until { "Enter a valid email address." in profile.texts() }
        // The stored email stays the one the account signed in with.
        assertEquals("ann@example.com", profile()?.email)
    }

    @Test
    fun backLeavesPaymentMethodsPromoCodesAndTheProfilesPages() {
        signIn("ann@example.com", "Ann Lee")
        // Both screens are opened first and then backed out of one by one; each must finish on a
        // single back.
        listOf(ManagePaymentMethodsFlowActivity::class.java, ManageCouponsFlowActivity::class.java).map { open(it) }.forEach { screen ->
            screen.onBackPressed()
            assertTrue(screen.isFinishing)
        }
        val profile = open(ProfileActivity::class.java)
        // The first back closes the language choice and returns to the profile's form, shown by
        // its email field; only the second back finishes the screen.
        profile.click("Communication language")
        profile.onBackPressed()
        profile.until { profile.field("Email") == "ann@example.com" }
        profile.onBackPressed()
        assertTrue(profile.isFinishing)
    }

    @Test
    fun settingsAboutAndQuestionsOpenTheirPages() {
        signIn("ann@example.com", "Ann Lee")
        val settings = open(SettingsActivity::class.java)
        settings.click("Profile")
        assertEquals(ProfileActivity::class.java, nextStarted())
        val about = open(AboutActivity::class.java)
        assertTrue("Version 1.0" in about.texts())
        about.click("Questions")
        assertEquals(QuestionsFlowActivity::class.java, nextStarted())
        val questions = open(QuestionsFlowActivity::class.java)
        questions.click("FAQ")
        assertEquals("https://www.examplecab.com/en/faq", nextIntent().dataString)
    }
}
