/*
 * A no-argument function object that starts the given address view model's load on the main
 * dispatcher each time it is invoked.
 */
package app.pickup

import androidx.lifecycle.viewModelScope
import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadFavouritesAction(
    private val addressViewModel: PickupAddressViewModel
) : () -> Unit {
    override fun invoke() {
        addressViewModel.viewModelScope.launch(Dispatchers.Main) { addressViewModel.load() }
    }
}
