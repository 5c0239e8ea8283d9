package flow

import android.app.Application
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
