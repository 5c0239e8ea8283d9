/*
 * Drives the login screen through the sign-in provider's answer and checks where the app goes
 * next. Each test launches LoginActivity, answers its sign-in request with an account or with
 * none, then checks the next started screen and profile(). Launching the launcher again afterwards
 * checks that the same screen comes up, not the login.
 */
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
import org.robolectric.RobolectricTestRunner
import signinprovider.SignInAccount
import signinprovider.SignInProviderActivity

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

    private fun login(): Activity = launch(LoginActivity::class.java)

    /**
     * Besides answering, checks that the login asked for its account by starting
     * SignInProviderActivity with request code 444.
     */
    private fun Activity.answer(resultCode: Int, account: SignInAccount?) {
        val request = answerSignIn(resultCode, account)
        assertEquals(SignInProviderActivity::class.java.name, request.intent.component?.className)
        assertEquals(444, request.requestCode)
    }

    @Test
    fun aNewAccountGoesToOnboardingAndARestartSkipsTheLogin() {
        login().answer(Activity.RESULT_OK, SignInAccount("ann@example.com", null))
        assertEquals(OnboardingActivity::class.java, nextStarted())
        assertEquals("ann@example.com", profile()?.email)

        launch(LauncherActivity::class.java)
        assertEquals(OnboardingActivity::class.java, nextStarted())
    }

    @Test
    fun anAccountWithANameAndAnEmailGoesToTheMainScreen() {
        // With both a name and an email, the launcher skips onboarding, unlike the account without
        // a name in the test above.
        login().answer(Activity.RESULT_OK, SignInAccount("bob@example.com", "Bob Stone"))
        assertEquals(BookingActivity::class.java, nextStarted())

        launch(LauncherActivity::class.java)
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
