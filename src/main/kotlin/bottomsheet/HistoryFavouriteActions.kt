/*
 * Lets the place of a history row be saved as a favourite from a sheet, and carries that place to
 * the sheet in a bundle. The args class writes the favourite's id, name, address and type under
 * four keys and rebuilds the favourite from them. Setting the view model's favourite also sets
 * sheetTitle, which the sheet shows as its title. The single save action sends the favourite to
 * the server, with a loader event before the request and another after it.
 */
package bottomsheet

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import api.ApiClient
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.base.LoaderDone
import com.belronex.passengerapp.presentation.base.SaveFavouriteLoaderInput
import event.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.requestResult
import tokens.TokenStorage
import javax.inject.Inject

/** The actions on a place of a history row: its sheet shows the address and saves it as a favourite. */
class HistoryFavouriteActionsViewModel @Inject constructor(
    application: Application,
    private val api: ApiClient,
    private val tokens: TokenStorage,
) : BaseViewModel(application), ActionsSheet {

    /**
     * Set this before the save action runs: while it is null, save returns without doing anything.
     * Setting null also clears the title.
     */
    var favourite: DomainFavourite? = null
        set(value) {
            field = value
            sheetTitle.value = value?.address?.description
        }

    override val sheetTitle = MutableStateFlow<String?>(null)

    override val sheetActions = listOf(SheetAction(R.string.history_favourite_actions_save) { save() })

    private fun save() {
        val place = favourite ?: return
        viewModelScope.launch {
            // The RequestResult is not read, so LoaderDone is posted as soon as requestResult
            // returns, whatever its outcome.
            loaderEvents.value = Event(SaveFavouriteLoaderInput)
            requestResult { api.saveFavourite(tokens.token.orEmpty(), place) }
            loaderEvents.value = Event(LoaderDone)
        }
    }
}

data class HistoryFavouriteActionsBottomSheetFragmentArgs(val favourite: DomainFavourite) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("id", favourite.id)
        putString("name", favourite.name)
        putSerializable("address", favourite.address)
        // The type is stored by its enum name and read back with valueOf, so a name that no
        // constant matches makes fromBundle throw. A missing string key also throws, through
        // requireNotNull.
        putString("type", favourite.type.name)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = HistoryFavouriteActionsBottomSheetFragmentArgs(
            DomainFavourite(
                requireNotNull(bundle.getString("id")), requireNotNull(bundle.getString("name")),
                @Suppress("DEPRECATION") (bundle.getSerializable("address") as DomainAddress),
                DomainFavouriteType.valueOf(requireNotNull(bundle.getString("type"))),
            )
        )
    }
}
