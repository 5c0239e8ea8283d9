/*
 * Function object that asks the fragment's booking view model to refresh the pickup each time it
 * is invoked.
 */
package com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet

internal class RefreshPickupAction internal constructor(
    private val fragment: PickupAddressFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.bookingViewModel().refreshPickup()
    }
}
