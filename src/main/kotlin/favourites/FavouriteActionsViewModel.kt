package favourites

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import injection.BookingScope
import javax.inject.Inject

/**
 * What the favourite-actions sheet decides, for the pages of the booking screen that opened it:
 * one instance a booking screen, so every page sees the same events.
 */
@BookingScope
class FavouriteActionsViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    /** A favourite picked for the address being searched. */
    val favouriteActions = MutableLiveData<Event<DomainFavourite>>()

    /** The same events, under the name the history's pre-booking searches read. */
    val favouriteActionEvent get() = favouriteActions

    /** A favourite whose action (save, change, delete) has finished. */
    val finishFavoriteActionLiveData = MutableLiveData<Event<DomainFavourite>>()
}
