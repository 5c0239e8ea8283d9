/*
 * Handles a destination tap by opening the address field for the destination source.
 */
package app.pickup

import om.AddressSource

class DestinationSelected(
    private val viewModel: PickupViewModel,
) {
    suspend fun handle() {
        viewModel.onAddressFieldClicked(AddressSource.DESTINATION)
    }
}
