/*
 * Robolectric tests of the two-step onboarding flow, a name step and then an email step, checked
 * against the stored profile and the next activity started. Each test signs in, launches the
 * onboarding activity, fills fields by their labels and reads the current navigation destination
 * to see which step is showing.
 */
package com.belronex.passengerapp

import androidx.navigation.fragment.NavHostFragment
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.passengerapp.presentation.onboarding.presentation.OnboardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppTest() {

    private fun onboarding() = launch(OnboardingActivity::class.java)

    /**
     * Returns the current destination id of the onboarding nav host, or null if the controller has
     * none, so a test can tell the name step from the email step.
     */
    private fun OnboardingActivity.step() =
        (supportFragmentManager.findFragmentById(R.id.activity_onboarding_nav_host) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun theNameAndThenTheEmailAreSavedAndTheMainScreenOpens() {
        signIn("carla@example.com", null)
        val activity = onboarding()
        activity.type("First name", "Carla")
        activity.type("Last name", "Mendes")
        activity.click("Next")
        assertEquals(R.id.nav_graph_onboarding_email, activity.step())
        assertEquals("Carla", profile()?.firstName)

        activity.type("Email", "carla.mendes@example.com")
        activity.click("Done")
        assertEquals("carla.mendes@example.com", profile()?.email)
        assertEquals(BookingActivity::class.java, nextStarted())
    }

    @Test
    fun aNameOrEmailThatFailsTheCheckIsRefusedAndNothingIsSaved() {
        signIn("dan@example.com", null)
        val activity = onboarding()
        // A two-letter first name is below the three-character minimum in the error message, so
        // the screen should stay on the name step and store no first name.
        activity.type("First name", "Al")
        activity.type("Last name", "Brown")
        activity.click("Next")
        assertTrue(activity.texts().contains("Enter 3 to 140 characters."))
        assertEquals(R.id.nav_graph_onboarding_name, activity.step())
        assertNull(profile()?.firstName)

        // Stores a valid name through the repository, so the relaunched screen passes the name
        // step with Next alone and reaches the email check.
        runBlocking { component.signInRepository().updateName("Dan", "Brown") }
        val again = onboarding()
        again.click("Next")
        again.type("Email", "not an email")
        again.click("Done")
        assertTrue(again.texts().contains("Enter a valid email address."))
        assertEquals("dan@example.com", profile()?.email)
        assertNull(nextStarted())
    }
}
