/*
 * Tests whether a PickupAddressViewModel mode is PICKUP, as a reusable function object exposed
 * through a shared companion instance.
 */
package com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet

class IsPickupPredicate : Function1<PickupAddressViewModel.Mode, Boolean> {
    override fun invoke(mode: PickupAddressViewModel.Mode): Boolean = mode == PickupAddressViewModel.Mode.PICKUP

    companion object {
        val PICKUP_PREDICATE: Function1<PickupAddressViewModel.Mode, Boolean> = IsPickupPredicate()
    }
}
