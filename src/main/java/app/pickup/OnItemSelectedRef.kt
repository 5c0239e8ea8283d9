/*
 * Callback for picking a favourite from the list. It looks the key up, and for a
 * FavouriteItemEntry it launches one coroutine on the IO dispatcher. That coroutine sends a
 * tracking event chosen by the favourite's type, stores the favourite's address as the
 * destination, and then requests close. The steps run in that order, so the address is set before
 * onCloseRequested runs.
 */
package app.pickup

import androidx.lifecycle.viewModelScope
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.passengerapp.presentation.base.trackSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import om.AddressSource
import rm.FavouriteItemEntry
import wb.CustomFavouriteEvent
import wb.HomeFavouriteEvent
import wb.WorkFavouriteEvent

class OnItemSelectedRef(
    private val viewModel: PickupViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // An unknown key or a match of another type is ignored: no tracking, no address change, no
        // close.
        viewModel.findFavourite(p1)?.let { item ->
            when (item) {
                is FavouriteItemEntry -> {
                    val favourite = item.favourite
                    // The work runs in viewModelScope, so it is cancelled if the view model is
                    // cleared; invoke itself does not wait.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        when (favourite.type) {
                            DomainFavouriteType.HOME -> {
                                trackSuspend(viewModel.eventTracker, HomeFavouriteEvent)
                            }

                            DomainFavouriteType.WORK -> {
                                trackSuspend(viewModel.eventTracker, WorkFavouriteEvent)
                            }

                            DomainFavouriteType.CUSTOM -> {
                                trackSuspend(viewModel.eventTracker, CustomFavouriteEvent)
                            }

                            else -> {
                                // Other favourite types are not tracked
                            }
                        }

                        // Any favourite type, tracked or not, still sets the destination and
                        // closes.
                        viewModel.addressStore.setAddress(AddressSource.DESTINATION, favourite.address)
                        viewModel.onCloseRequested()
                    }
                }
            }
        }
    }
}
