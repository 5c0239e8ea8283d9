/*
 * Runs DateSelectedBlock(receiver).invoke() in a coroutine on the view model's viewModelScope with
 * the main dispatcher, and returns without waiting for it; clearing the view model cancels that
 * coroutine.
 */
package app.navigation.bindings

import androidx.lifecycle.viewModelScope
import booking.BookingSelectionViewModel
import booking.DateSelectedBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/* synthetic class */ class DateSelectedFunction(private val receiver: BookingSelectionViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.viewModelScope.launch(Dispatchers.Main) { DateSelectedBlock(receiver).invoke() }
    }
}
