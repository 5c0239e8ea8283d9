/*
 * Each call logs RatingBannerClicked through trackAsync, then hands the draft's id to the view
 * model's onAddressPicked.
 */
package app.pickup

import booking.BookingDraft
import com.belronex.passengerapp.presentation.base.trackAsync
import events.RatingBannerClicked

class SelectAddressAction(
    private val viewModel: PickupViewModel,
    private val address: BookingDraft
) : () -> Unit {
    override fun invoke() {
        viewModel.trackAsync(viewModel.eventTracker, RatingBannerClicked)
        viewModel.onAddressPicked(address.id)
    }
}
