/*
 * Checks app start-up. After settle(), the crash reporting, Datadog and maps initializers report
 * that they started, and the rides notification channel exists. The Firebase client app under its
 * own name exists, with data collection off. Then the launcher, with nobody signed in, becomes the
 * context provider's current activity and starts the login.
 */
package com.belronex.passengerapp

import androidx.core.app.NotificationManagerCompat
import com.belronex.passengerapp.presentation.launcher.LauncherActivity
import com.belronex.passengerapp.presentation.login.presentation.LoginActivity
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import monitoring.CrashReporting
import monitoring.Datadog
import notifications.NotificationsInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun startRunsTheInitializersAndTheLauncherSendsASignedOutPersonToLogin() {
        settle()
        assertTrue(CrashReporting.started && Datadog.started && MapsInitializer.initialized)
        assertNotNull(NotificationManagerCompat.from(app).getNotificationChannel(NotificationsInitializer.CHANNEL_RIDES))
        // FirebaseApp.getInstance throws when no app was initialized under this name, so the test
        // fails here if start-up used another name.
        val client = FirebaseApp.getInstance("FIREBASE_CLIENT_INSTANCE_NAME")
        assertEquals("beck-taxi-client", client.options.projectId)
        assertFalse(client.isDataCollectionDefaultEnabled)

        val launcher = launch(LauncherActivity::class.java)
        assertSame(launcher, component.contextProvider().activity)
        assertEquals(LoginActivity::class.java, nextStarted())
    }
}
