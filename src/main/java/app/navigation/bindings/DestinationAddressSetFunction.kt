/*
 * Casts receiver, declared as Any, to FlightInfoViewModel, throwing ClassCastException for any
 * other type, then launches DestinationAddressSetBlock on its viewModelScope with the main
 * dispatcher without waiting.
 */
package app.navigation.bindings

import androidx.lifecycle.viewModelScope
import booking.DestinationAddressSetBlock
import flightinfo.FlightInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/* synthetic class */ class DestinationAddressSetFunction(private val receiver: Any) : Function0<Unit> {
    override fun invoke() {
        val viewModel = receiver as FlightInfoViewModel
        viewModel.viewModelScope.launch(Dispatchers.Main) { DestinationAddressSetBlock(viewModel).invoke() }
    }
}
