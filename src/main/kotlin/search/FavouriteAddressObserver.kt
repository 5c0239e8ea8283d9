package search

import androidx.lifecycle.Observer
import com.belronex.core.domain.model.favourites.DomainFavourite
import event.Event

/**
 * A favourite picked in the favourite-actions sheet becomes the searched field's address.
 */
class FavouriteAddressObserver(
    private val fragment: BaseSearchAddressFragment<*>,
    private val id: Int,
) : Observer<Event<DomainFavourite>> {

    override fun onChanged(value: Event<DomainFavourite>) {
        // Takes the favourite only if this event's content was not handled yet, and sets its
        // address as the searched field's.
        value.contentIfNotHandled?.let { fragment.viewModel.selectAddress(it.address) }
    }
}
