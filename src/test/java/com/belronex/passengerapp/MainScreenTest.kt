/*
 * Opens the booking screen while signed in and checks its starting state: a map, and the nav host
 * on the pickup page with its prompt. It then checks the side menu, which shows the user's name
 * and every entry only while open and closes on back.
 */
package com.belronex.passengerapp

import androidx.navigation.fragment.NavHostFragment
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {

    @Test
    fun theMainScreenOpensWithItsMapThePickupPageAndASideMenuThatOpensAndCloses() {
        signIn("eve@example.com", "Eve Long")
        val activity = launch(BookingActivity::class.java)
        assertNotNull(activity.googleMap)
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_booking_nav_host) as NavHostFragment
        assertEquals(R.id.nav_graph_booking_pickup_address, host.navController.currentDestination?.id)
        assertTrue(activity.texts().containsAll(listOf("Pickup", "Where are you?")))

        // containsAll checks that every entry is present, not their order.
        val menu = listOf("Eve Long", "History", "Payment methods", "Tips", "Promo codes", "Favourites", "Drive with us", "Call us", "FAQ", "About", "Location sharing")
        assertFalse(activity.texts().contains("History"))
        activity.click("Menu")
        assertEquals(true, activity.menuViewModel.isDrawerOpen.value)
        assertTrue(activity.texts().toString(), activity.texts().containsAll(menu))

        // Back closes the drawer and stays on the screen, so the entries disappear again.
        activity.onBackPressed()
        settle()
        assertEquals(false, activity.menuViewModel.isDrawerOpen.value)
        assertFalse(activity.texts().contains("History"))
    }
}
