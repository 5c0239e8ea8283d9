package wd

import android.app.Application
import androidx.lifecycle.MutableLiveData
import bookingnotes.BookingNotesProviderImpl
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import uimodel.NavigationCommand
import javax.inject.Inject

/** The note for the driver that the offer's notes dialog shows; it goes with the booking. */
class NotesViewModel @Inject constructor(application: Application, private val bookingNotes: BookingNotesProviderImpl) : BaseViewModel(application) {

    val notes = MutableLiveData<String>()

    /** Readies the screen before its view is made. */
    fun prepare() {
        updateVisibility(0)
    }

    /** Shows the note the booking has so far. */
    fun refresh() {
        // A booking with no note shows an empty string, never null.
        notes.value = bookingNotes.notes.orEmpty()
    }

    /** Closing the dialog keeps the note as it stands. */
    fun onDismissed() {
        // If refresh never ran and nothing was typed, null is written back to the booking's notes.
        bookingNotes.notes = notes.value
    }

    /**
     * Order matters: the text goes into notes first so onDismissed saves it with the booking, and
     * only then does the dialog go back to the offer.
     */
    fun onDone(text: String) {
        notes.value = text
        onDismissed()
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_booking_offer))
    }
}
