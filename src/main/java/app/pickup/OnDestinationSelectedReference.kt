/*
 * A no-argument function object that forwards each call to the view model's onDestinationSelected.
 */
package app.pickup

import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressViewModel

class OnDestinationSelectedReference(
    private val viewModel: PickupAddressViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onDestinationSelected()
    }
}
