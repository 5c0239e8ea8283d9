package bookingnotes

import bookings.BookingRepository
import javax.inject.Inject

/** The note for the driver that goes with the booking. */
interface BookingNotesProvider {
    var notes: String?
}

class BookingNotesProviderImpl @Inject constructor(private val bookings: BookingRepository) : BookingNotesProvider {
    /**
     * A blank note is stored as null, so the draft never keeps an empty or whitespace-only note.
     */
    override var notes: String?
        get() = bookings.draft.notes
        set(value) = bookings.save(bookings.draft.copy(notes = value?.takeIf { it.isNotBlank() }))
}
