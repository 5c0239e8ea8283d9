/*
 * Observer that reacts to a pickup result event: it calls the main view model's onPickupResult
 * only when getContentIfNotHandled returns non-null; the content itself is not used.
 */
package app.pickup

import com.belronex.passengerapp.presentation.screens.bootomsheets.mainbottomsheet.PickupAddressFragment
import tb.Event

class PickupResultObserver(
    private val fragment: PickupAddressFragment,
) : (Event<*>) -> Unit {
    override fun invoke(p1: Event<*>) {
        if (p1.getContentIfNotHandled() != null) {
            fragment.mainViewModel.onPickupResult()
        }
    }
}
