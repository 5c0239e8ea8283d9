package flow

import account.ScreenArguments
import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import common.getString
import java.util.UUID
import androidx.lifecycle.MutableLiveData
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The favourites screen of the menu; its pages share the favourite being edited. */
class ManageFavouritesFlowViewModel @Inject constructor(application: Application) : BaseViewModel(application) {
    val selectedFavourite = MutableLiveData<DomainFavourite>()

    /** The list page, the graph's start, loads the favourites. */
    fun start() = Unit
}

/** The add-favourite screen, started with the type of the place to add: its first step is the address search. */
class AddFavouriteFlowViewModel @Inject constructor(application: Application) : BaseViewModel(application), ScreenArguments {
    override var arguments: Bundle? = null
    val firstStep = MutableLiveData<Bundle>()

    fun start() {
        // Without a type argument, the flow adds a custom place.
        val type = arguments?.getSerializable("type") as? DomainFavouriteType ?: DomainFavouriteType.CUSTOM
        // Home and work get their fixed names; a custom place starts unnamed, for the name to be
        // typed at the confirm step.
        val name = when (type) {
            DomainFavouriteType.HOME -> getString(R.string.settings_display_name_home)
            DomainFavouriteType.WORK -> getString(R.string.settings_display_name_work)
            DomainFavouriteType.CUSTOM -> ""
        }
        // A new random id and an empty address, under the "value" key that
        // ManageFavouriteAddressArgs reads.
        firstStep.value = bundleOf("value" to DomainFavourite(UUID.randomUUID().toString(), name, DomainAddress(""), type))
    }
}
