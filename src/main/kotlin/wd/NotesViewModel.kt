package wd

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import javax.inject.Inject

/** The note for the driver that the offer's notes dialog shows. */
class NotesViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    val notes = MutableLiveData<String>()

    /** The note as it was when the person closed the dialog. */
    val dismissed = MutableLiveData<Event<String>>()

    /** Readies the screen before its view is made. */
    fun prepare() {
        updateVisibility(0)
    }

    /** Shows the note again; an empty one until one is written. */
    fun refresh() {
        notes.value = notes.value.orEmpty()
    }

    fun onDismissed() {
        dismissed.value = Event(notes.value.orEmpty())
    }
}
