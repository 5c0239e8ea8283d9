/*
 * Emits the given address source as the view model's bottom sheet state.
 */
package app.booking

import address.AddressSource

class SetBottomSheetStateCoroutine(private val viewModel: BookingViewModel, private val bottomSheetState: AddressSource) {

    suspend fun run() {
        viewModel.bottomSheetStateFlow.emit(bottomSheetState)
    }
}
