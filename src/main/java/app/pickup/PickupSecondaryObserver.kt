/*
 * Observer that copies each PickupState it receives into the main view model's
 * secondaryPickupState, using postValue so it can be called off the main thread.
 */
package app.pickup

import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressFragment
import uq.PickupState

class PickupSecondaryObserver(
    private val fragment: PickupAddressFragment,
) : (PickupState) -> Unit {
    override fun invoke(p1: PickupState) {
        fragment.mainViewModel.secondaryPickupState.postValue(p1)
    }
}
