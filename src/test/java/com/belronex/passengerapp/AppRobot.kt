package com.belronex.passengerapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import booking.CreateBookingUseCaseImpl
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.google.firebase.FirebaseApp
import injection.BaseApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import server.PassengerApiServer
import signinprovider.SignInAccount
import signinprovider.SignInProvider
import java.time.Duration

/**
 * What the tests share: the app as Robolectric starts it from the manifest on a phone-sized
 * screen, and a person's hands on its Compose screens.
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication() as PassengerAppApplication
    val component get() = (app as BaseApplication).component

    /** The app is created once a process; Robolectric creates it again for every test. */
    @After
    fun forgetFirebaseApps() = FirebaseApp.clearInstancesForTest()

    /**
     * Ten steps of 50 ms each advance the main looper's clock by 500 ms, running the tasks that
     * fall due.
     */
    fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** Lets the app's background work run until the condition holds (or fails after a few seconds). */
    fun Activity.until(condition: () -> Boolean) {
        // 300 tries, each settling then sleeping 10 ms. That gives at least 3 s of real time, and
        // 150 s of looper time, before it fails.
        repeat(300) {
            settle()
            if (condition()) return
            Thread.sleep(10)
        }
        // The texts on screen go into the message to show where the app stopped.
        throw AssertionError("the app did not get there: ${texts()}")
    }

    /** The page in front of the booking screen's sheet. */
    fun FragmentActivity.page() =
        (supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment).navController.currentDestination?.id

    /** Ann Lee, signed in at Piccadilly with the location allowed, on the offer of a ride to the airport on Beck Taxi's fleet. */
    fun offerToTheAirport(): BookingActivity {
        signIn("ann@example.com", "Ann Lee")
        // The permission and the location are both set before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 53.4776
                longitude = -2.2312
            },
        )
        val activity = launch(BookingActivity::class.java)
        activity.click("Where to?")
        activity.type("Search address", "airport")
        activity.click("Manchester Airport, Terminal 1, Manchester M90 1QX")
        activity.until { "Beck Taxi" in activity.texts() }
        activity.click("Beck Taxi")
        activity.until { "Saloon" in activity.texts() && activity.texts().any { it.startsWith("£") } }
        return activity
    }

    /** Taps Google Pay and answers for its sheet (request 555), with the payment's token or none. */
    fun Activity.googlePay(token: String?) {
        click("Pay with Google Pay")
        // The sheet is started for a result. Answering RESULT_CANCELED with no data is a payment
        // not made.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(555, request.requestCode)
        val answer = token?.let { Intent().putExtra("com.google.android.gms.wallet.PaymentData", it) }
        shadowOf(this).receiveResult(request.intent, if (token == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, answer)
        settle()
    }

    /** The bank's page: the card holder authorizes on the server, and the page returns to the app. */
    fun authorizeAtTheBank(web: WebView) {
        (component.apiClient() as PassengerApiServer).authorize(shadowOf(web).lastLoadedUrl)
        // The page is sent to the app's return URL with status=succeeded, handed to the web view's
        // client as a main-frame redirect.
        val back = Uri.parse(CreateBookingUseCaseImpl.RETURN_URL + "?status=succeeded")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(
            web,
            object : WebResourceRequest {
                override fun getUrl() = back
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            },
        )
    }

    /**
     * Starts a screen. The tests act through Compose semantics, with no keyboard, so no view takes
     * focus (a text field focused before its first layout trips Compose under Robolectric).
     */
    fun <A : Activity> launch(screen: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(screen, intent).create().apply {
            (get().window.decorView as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }.start().resume().visible().get().also { settle() }

    /** Taps "Sign in" and answers from the sign-in provider's screen. */
    fun Activity.answerSignIn(resultCode: Int, account: SignInAccount?): ShadowActivity.IntentForResult {
        click("Sign in")
        val request = shadowOf(this).nextStartedActivityForResult
        // Pops the start the app also records, so a later nextStarted does not return the sign-in
        // screen.
        shadowOf(app).nextStartedActivity
        shadowOf(this).receiveResult(request.intent, resultCode, account?.let(SignInProvider::resultFor))
        settle()
        return request
    }

    fun signIn(email: String, name: String?) = runBlocking { component.signInRepository().signIn(email, name) }

    fun profile() = runBlocking { component.signInRepository().profile() }

    /**
     * Null when nothing more was started. Each call consumes one started activity.
     */
    fun nextStarted(): Class<*>? = shadowOf(app).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    @OptIn(ExperimentalComposeUiApi::class)
    fun Activity.nodes(): List<SemanticsNode> {
        val owners = mutableListOf<ViewRootForTest>()
        fun collect(view: View) {
            // A hidden view is skipped together with all its children.
            if (view.visibility != View.VISIBLE) return
            if (view is ViewRootForTest) owners += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        // The dialogs on top first, the newest first; then the screen.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().forEach { collect(it.window!!.decorView) }
        collect(window.decorView)
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            nodes += node
            node.children.forEach(::walk)
        }
        owners.forEach {
            // Measured and laid out first, so the bounds and semantics read below are current.
            it.measureAndLayoutForTest()
            walk(it.semanticsOwner.rootSemanticsNode)
        }
        return nodes
    }

    /** The texts on the screen: what lies outside the window (a closed drawer) is not shown. */
    fun Activity.texts(): List<String> = nodes()
        .filter { it.boundsInWindow.right > 0 && it.boundsInWindow.left < window.decorView.width }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) }

    fun Activity.node(text: String) =
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    fun Activity.click(text: String) {
        // Throws if the node has no click action.
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the text field labelled with the given text. */
    fun Activity.type(label: String, value: String) {
        // The field is found by its label in Text. SetText replaces the whole value rather than
        // appending.
        nodes().first { node -> SemanticsActions.SetText in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }
}
