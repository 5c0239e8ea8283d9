/*
 * Launches ViaSetBlock(receiver).invoke() on the BookingSelectionViewModel's viewModelScope with
 * Dispatchers.Main and returns without waiting for it; clearing the view model cancels the
 * coroutine.
 */
package app.navigation.bindings

import androidx.lifecycle.viewModelScope
import booking.BookingSelectionViewModel
import booking.ViaSetBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/* synthetic class */ class ViaSetFunction(private val receiver: BookingSelectionViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.viewModelScope.launch(Dispatchers.Main) { ViaSetBlock(receiver).invoke() }
    }
}
