package com.belronex.passengerapp

import android.os.Looper
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import monitoring.CrashReporting
import monitoring.Datadog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationInjectsAndRunsItsInitializers() {
        val app = RuntimeEnvironment.getApplication() as PassengerAppApplication
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(CrashReporting.started && Datadog.started && MapsInitializer.initialized)
        val client = FirebaseApp.getInstance("FIREBASE_CLIENT_INSTANCE_NAME")
        assertEquals("beck-taxi-client", client.options.projectId)
        assertFalse(client.isDataCollectionDefaultEnabled)
    }
}
