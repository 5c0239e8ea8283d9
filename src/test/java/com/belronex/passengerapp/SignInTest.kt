package com.belronex.passengerapp

import android.app.Activity
import com.belronex.booking.presentation.BookingActivity
import com.belronex.passengerapp.presentation.launcher.LauncherActivity
import com.belronex.passengerapp.presentation.login.presentation.LoginActivity
import com.belronex.passengerapp.presentation.onboarding.presentation.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signinprovider.SignInAccount
import signinprovider.SignInProvider
import signinprovider.SignInProviderActivity

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

    private fun login(): Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { settle() }

    /** Taps "Sign in" and answers from the provider's screen. */
    private fun Activity.answer(resultCode: Int, account: SignInAccount?) {
        click("Sign in")
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(SignInProviderActivity::class.java.name, request.intent.component?.className)
        assertEquals(444, request.requestCode)
        shadowOf(application).nextStartedActivity
        shadowOf(this).receiveResult(request.intent, resultCode, account?.let(SignInProvider::resultFor))
        settle()
    }

    @Test
    fun aNewAccountGoesToOnboardingAndARestartSkipsTheLogin() {
        login().answer(Activity.RESULT_OK, SignInAccount("ann@example.com", null))
        assertEquals(OnboardingActivity::class.java, nextStarted())
        assertEquals("ann@example.com", profile()?.email)

        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        settle()
        assertEquals(OnboardingActivity::class.java, nextStarted())
    }

    @Test
    fun anAccountWithANameAndAnEmailGoesToTheMainScreen() {
        login().answer(Activity.RESULT_OK, SignInAccount("bob@example.com", "Bob Stone"))
        assertEquals(BookingActivity::class.java, nextStarted())

        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        settle()
        assertEquals(BookingActivity::class.java, nextStarted())
    }

    @Test
    fun noAccountInTheAnswerKeepsThePersonOnTheLogin() {
        val login = login()
        login.answer(Activity.RESULT_CANCELED, null)
        assertTrue(login.texts().contains("No account was chosen, so you are not signed in."))
        assertNull(nextStarted())
        assertNull(profile())
    }
}
