/*
 * No-argument callback that launches a coroutine in the view model's scope on the IO dispatcher
 * and calls onLocationSettingsRequested there, so invoke returns at once.
 */
package app.pickup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Reference to PickupViewModel.onLocationDisabledAction
class LocationDisabledActionRef(
    private val viewModel: PickupViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.onLocationSettingsRequested()
        }
    }
}
