/*
 * Launches FlightInfoUpdatedBlock(receiver).invoke() in the FlightInfoViewModel's viewModelScope
 * on Dispatchers.Main; the caller gets control back immediately and the work stops if the scope is
 * cancelled.
 */
package app.navigation.bindings

import androidx.lifecycle.viewModelScope
import booking.FlightInfoUpdatedBlock
import flightinfo.FlightInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/* synthetic class */ class FlightInfoUpdatedFunction(private val receiver: FlightInfoViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.viewModelScope.launch(Dispatchers.Main) { FlightInfoUpdatedBlock(receiver).invoke() }
    }
}
