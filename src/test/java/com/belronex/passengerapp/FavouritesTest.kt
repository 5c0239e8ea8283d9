/*
 * Robolectric tests of the favourites screens against the fake API server: listing and adding
 * places, editing and deleting them, and the add screen started for a given place type. Each test
 * signs in, opens a screen through the menu or by intent, picks addresses through the search, and
 * reads back the favourites the server stored. The enabled helper reads the Disabled semantics of
 * a labelled field, which shows which fields each kind of place lets the user change. Screens are
 * recorded in opened so that closeScreens can take their views down after each test.
 */
package com.belronex.passengerapp

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belronex.booking.presentation.BookingActivity
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.passengerapp.presentation.favourites.presentation.AddFavouriteFlowActivity
import com.belronex.passengerapp.presentation.favourites.presentation.ManageFavouritesFlowActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.PassengerApiServer

@RunWith(RobolectricTestRunner::class)
class FavouritesTest : AppTest() {

    /**
     * Getters, so they read the client and the stored token at use; the token's !! needs a
     * signed-in account.
     */
    private val server get() = component.apiClient() as PassengerApiServer
    private val token get() = component.tokenStorage().token!!
    private val opened = mutableListOf<Activity>()

    @After
    fun closeScreens() {
        // Views are removed before settle so that what their removal queues runs before the test
        // ends.
        opened.forEach { (it.window.decorView as ViewGroup).removeAllViews() }
        settle()
    }

    private fun favourites() = runBlocking { server.favourites(token) }

    /** Signed in, the menu's Favourites item opens the favourites screen. */
    private fun openFavourites(): Activity {
        val home = launch(BookingActivity::class.java).also { opened += it }
        home.click("Menu")
        home.click("Favourites")
        assertEquals(ManageFavouritesFlowActivity::class.java, nextStarted())
        return launch(ManageFavouritesFlowActivity::class.java).also { opened += it }
    }

    /**
     * A field counts as enabled when its node has no Disabled property. first throws if no
     * editable field carries the label.
     */
    private fun Activity.enabled(label: String) = nodes().first { node ->
        SemanticsProperties.EditableText in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    }.config.getOrNull(SemanticsProperties.Disabled) == null

    @Test
    fun listsAndAddsFavourites() {
        signIn("fay@example.com", "Fay Moss")
        val screen = openFavourites()
        screen.until { "Add a place" in screen.texts() }
        // The first text on the screen is dropped. With nothing saved, home and work show as empty
        // slots offering to add them, followed by the generic add item.
        assertEquals(listOf("Home", "Add home", "Work", "Add work", "Add a place"), screen.texts().drop(1))
        screen.click("Add a place")
        screen.type("Search an address", "Albert")
        screen.until { "Albert Square, Manchester M2 5DB" in screen.texts() }
        screen.click("Albert Square, Manchester M2 5DB")
        screen.type("Name", "Town hall")
        screen.click("Save")
        screen.until { "Town hall" in screen.texts() }
        assertEquals(listOf("Town hall" to "Albert Square, Manchester M2 5DB"), favourites().map { it.name to it.address.description })
        // A place added through the generic item is stored as CUSTOM.
        assertEquals(DomainFavouriteType.CUSTOM, favourites().single().type)
    }

    @Test
    fun editsAndDeletesFavourites() {
        signIn("fay@example.com", "Fay Moss")
        runBlocking {
            // One home and one custom place are seeded so that the two kinds of editing can be
            // compared.
            server.saveFavourite(token, DomainFavourite("h", "Home", DomainAddress("Piccadilly Station, Manchester M1 2QF"), DomainFavouriteType.HOME))
            server.saveFavourite(token, DomainFavourite("c", "Gym", DomainAddress("Old Trafford, Sir Matt Busby Way, Manchester M16 0RA"), DomainFavouriteType.CUSTOM))
        }
        val screen = openFavourites()
        screen.until { "Gym" in screen.texts() }
        // Home keeps its name: its address opens the search, which saves the new one.
        screen.click("Piccadilly Station, Manchester M1 2QF")
        assertFalse(screen.enabled("Name"))
        // The first tap opened the home's form, whose name field is locked; tapping the address
        // again opens the search.
        screen.click("Piccadilly Station, Manchester M1 2QF")
        screen.type("Search an address", "Etihad")
        screen.until { "Etihad Stadium, Ashton New Road, Manchester M11 3FF" in screen.texts() }
        screen.click("Etihad Stadium, Ashton New Road, Manchester M11 3FF")
        screen.click("Save")
        screen.until { "Etihad Stadium, Ashton New Road, Manchester M11 3FF" in screen.texts() }
        // The place is looked up by its id, so it is the same favourite with a new address and its
        // old name.
        assertEquals("Home" to "Etihad Stadium, Ashton New Road, Manchester M11 3FF", favourites().first { it.id == "h" }.let { it.name to it.address.description })
        // A custom place keeps its address: its name is saved.
        screen.click("Old Trafford, Sir Matt Busby Way, Manchester M16 0RA")
        assertFalse(screen.enabled("Address"))
        assertTrue(screen.enabled("Name"))
        screen.type("Name", "Stadium")
        screen.click("Save")
        screen.until { "Stadium" in screen.texts() }
        assertEquals("Stadium", favourites().first { it.id == "c" }.name)
        // Tapping the renamed place opens its form again, from which it is deleted, leaving only
        // the home.
        screen.click("Stadium")
        screen.click("Delete")
        screen.until { "Stadium" !in screen.texts() }
        assertEquals(listOf("h"), favourites().map { it.id })
    }

    /** The add screen that the booking screen starts with a place's type: it closes once the place is saved. */
    @Test
    fun addsAPlaceOnItsOwnScreen() {
        signIn("fay@example.com", "Fay Moss")
        // The place type travels as a serializable enum extra named type.
        val intent = Intent(app, AddFavouriteFlowActivity::class.java).putExtra("type", DomainFavouriteType.WORK)
        val screen = launch(AddFavouriteFlowActivity::class.java, intent).also { opened += it }
        screen.type("Search an address", "Albert")
        screen.until { "Albert Square, Manchester M2 5DB" in screen.texts() }
        screen.click("Albert Square, Manchester M2 5DB")
        // A place started with a type gets a locked name field, and it is saved under that type's
        // name, as the assertion reads back.
        assertFalse(screen.enabled("Name"))
        screen.click("Save")
        screen.until { screen.isFinishing }
        assertEquals(listOf("Work" to "Albert Square, Manchester M2 5DB"), favourites().map { it.name to it.address.description })
    }
}
