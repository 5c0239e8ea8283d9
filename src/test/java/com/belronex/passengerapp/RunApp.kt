package com.belronex.passengerapp

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import com.belronex.passengerapp.presentation.launcher.LauncherActivity
import com.belronex.passengerapp.presentation.login.presentation.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signinprovider.SignInAccount

/**
 * Not a test: the README's way to start the app under Robolectric. It starts the launcher from
 * the manifest, follows every screen the app opens and prints each one with the texts it shows.
 * With -Demail (and -Dname) the sign-in provider's stand-in answers with that account; with
 * -Dlocation=latitude,longitude the app may use the location and the device is there.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp : AppTest() {

    @Test
    fun run() {
        // Needs two comma-joined numbers: with one, taking the longitude throws, and a non-number
        // throws NumberFormatException.
        System.getProperty("location")?.split(",")?.map(String::toDouble)?.let { (latitude, longitude) ->
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    this.latitude = latitude
                    this.longitude = longitude
                },
            )
        }
        launch(LauncherActivity::class.java)
        // Follows at most five screens, so screens that keep starting each other can't run
        // forever.
        repeat(MAX_SCREENS) {
            // When no screen was started, this ends the whole run, not just this round.
            val next = shadowOf(app).nextStartedActivity ?: return
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(next.component!!.className) as Class<out Activity>
            val activity = launch(screen, next)
            println("screen: ${screen.simpleName}\ntexts: ${activity.texts()}")
            val email = System.getProperty("email")
            // The sign-in is answered after the screen is printed, so the screen that answer opens
            // is found in the next round.
            if (activity is LoginActivity && email != null) {
                activity.answerSignIn(Activity.RESULT_OK, SignInAccount(email, System.getProperty("name")))
            }
        }
    }

    private companion object {
        const val MAX_SCREENS = 5
    }
}
