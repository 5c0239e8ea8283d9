/*
 * Serves as the retry action of the fleet error dialog, clearing the view model's fleets and
 * selection on the IO dispatcher.
 */
package app.offerscreen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Resets the fleet data in the background. */
internal class RetryCallback(private val viewModel: OfferViewModelImpl) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.resetFleetViewModelData() }
    }
}
