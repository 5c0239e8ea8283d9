/*
 * Builds MenuViewModel by hand against a server made from the given AppConfiguration. It refreshes
 * the menu and reads the titles of the visible items. This lets each setting's effect on the menu
 * be checked without opening a screen.
 */
package com.belronex.passengerapp

import api.AppConfiguration
import bookings.BookingRepository
import configuration.ConfigurationRepository
import kotlinx.coroutines.runBlocking
import menu.MenuViewModel
import menu.refreshMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promocode.IsPromoCodeEnabledUseCase
import promocode.PromoCodesMenuUseCase
import server.PassengerApiServer
import signin.SignInRepository
import tokens.TokenStorage

@RunWith(RobolectricTestRunner::class)
class MenuTest : AppTest() {

    private fun visibleItems(configuration: AppConfiguration): List<String> {
        val server = PassengerApiServer(configuration)
        // Every repository gets the same server, so they all see the one configuration under test.
        val menu = MenuViewModel(app, ConfigurationRepository(server), PromoCodesMenuUseCase(IsPromoCodeEnabledUseCase(ConfigurationRepository(server))), SignInRepository(server, TokenStorage(app)), BookingRepository(server, TokenStorage(app)))
        runBlocking { refreshMenu(menu) }
        // Titles are string resources, so they are resolved through the app before being compared
        // with the English labels.
        return menu.state.value.items.filter { it.isVisible }.map { app.getString(it.title) }
    }

    @Test
    fun tipsPromoCodesAndDriveWithUsShowOnlyWhenTheSettingsAllowThem() {
        // Here every optional item is switched on. Each later check turns off exactly one setting
        // with copy.
        val all = AppConfiguration(tipsDisabled = false, promoCodesEnabled = true, driverJobApplicationUrl = "https://drivers.example/apply", companyPhone = "+441632960000")
        assertEquals(
            listOf("History", "Payment methods", "Tips", "Promo codes", "Favourites", "Drive with us", "Call us", "FAQ", "About", "Location sharing"),
            visibleItems(all),
        )
        assertFalse("Tips" in visibleItems(all.copy(tipsDisabled = true)))
        assertFalse("Promo codes" in visibleItems(all.copy(promoCodesEnabled = false)))
        // An empty application URL hides "Drive with us", just as the two flags hide Tips and
        // "Promo codes".
        assertFalse("Drive with us" in visibleItems(all.copy(driverJobApplicationUrl = "")))
    }
}
