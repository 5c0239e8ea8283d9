package historylist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import bookings.BookingDraft
import bookings.BookingRepository
import errorhandling.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.RequestResult

/**
 * One tab of the history: the account's bookings that belong to it, newest first, and the icon
 * and message it shows when there are none.
 */
class HistoryListViewModel(
    private val repository: BookingRepository,
    private val scope: CoroutineScope,
    private val errorHandler: ErrorHandler,
    @DrawableRes val emptyIcon: Int,
    @StringRes val emptyText: Int,
    private val belongs: (BookingDraft) -> Boolean,
) {
    /** Null until the first load has answered. */
    val bookings = MutableStateFlow<List<BookingDraft>?>(null)

    /**
     * Each call launches its own load. Overlapping loads can finish in either order, and the last
     * to finish sets the list.
     */
    fun loadBookings() {
        scope.launch {
            // Bookings are filtered to this tab, then reversed from the repository's order.
            when (val result = repository.bookings()) {
                is RequestResult.ResultSuccess -> bookings.value = result.value.filter(belongs).reversed()
                is RequestResult.FailureResult -> errorHandler.handle(result.error)
            }
        }
    }
}
