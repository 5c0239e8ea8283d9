package observers

import androidx.lifecycle.Observer
import com.belronex.booking.presentation.BookingActivity
import com.belronex.booking.presentation.pickupaddress.PickupAddressFragment
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import event.Event

// Observers of the pickup page. The second argument of each is the page's slot it serves.

/** A favourite changed: the page loads again. */
internal class FavouriteObserver(private val fragment: PickupAddressFragment, private val slot: Int) : Observer<Event<DomainFavourite>> {
    override fun onChanged(value: Event<DomainFavourite>) {
        // contentIfNotHandled consumes the event, so a favourite already handled does not refresh
        // the page again.
        if (value.contentIfNotHandled != null) fragment.viewModel.refresh()
    }
}

/** The chosen pickup goes to the map, which centres on it. */
internal class StateObserver(private val fragment: PickupAddressFragment, private val slot: Int) : Observer<DomainAddress?> {
    override fun onChanged(value: DomainAddress?) {
        // The shared view model hears of every change, null included.
        fragment.sharedViewModel.onPickupChanged(value)
        // Only a pickup with coordinates moves the camera, and only inside BookingActivity.
        value?.coordinates?.let { (fragment.activity as? BookingActivity)?.animateCamera(it, true) }
    }
}

/** An address picked on the page becomes the pickup. */
internal class ValueObserver(private val fragment: PickupAddressFragment, private val slot: Int) : Observer<Event<DomainAddress>> {
    override fun onChanged(value: Event<DomainAddress>) {
        // An event already handled is ignored, so a picked address is applied once.
        value.contentIfNotHandled?.let { fragment.viewModel.pickupSelectionState.stateLiveData.value = it }
    }
}
