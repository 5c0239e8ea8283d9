package com.belronex.passengerapp

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {

    private fun BookingActivity.menuItemLeft(title: String) =
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }.boundsInRoot.left

    @Test
    fun theMainScreenOpensWithItsMapThePickupPageAndASideMenuThatOpensAndCloses() {
        signIn("eve@example.com", "Eve Long")
        val activity = Robolectric.buildActivity(BookingActivity::class.java).setup().get()
        settle()
        assertNotNull(activity.googleMap)
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment
        assertEquals(R.id.nav_graph_booking_pickup_address, host.navController.currentDestination?.id)
        assertTrue(activity.texts().containsAll(listOf("Pickup", "Where are you?")))

        val items = listOf("History", "Payment methods", "Tips", "Promo codes", "Favourites", "Drive with us", "Call us", "FAQ", "About", "Location sharing")
        assertTrue(activity.texts().containsAll(items + "Eve Long"))
        assertTrue(activity.menuItemLeft("History") < 0)
        activity.click("Menu")
        assertEquals(true, activity.menuViewModel.isDrawerOpen.value)
        assertTrue(activity.menuItemLeft("History") >= 0)

        activity.onBackPressed()
        settle()
        assertEquals(false, activity.menuViewModel.isDrawerOpen.value)
        assertTrue(activity.menuItemLeft("History") < 0)
    }
}
