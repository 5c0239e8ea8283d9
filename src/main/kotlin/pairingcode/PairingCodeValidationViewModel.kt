package pairingcode

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import javax.inject.Inject
import uimodel.NavigationCommand

class PairingCodeValidationViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    val navigation = MutableLiveData<Event<NavigationCommand>>()

    val uiState = MutableLiveData<PairingCodeValidationUiState>()

    var pairingInfo: PairingInfo? = null

    var pairingIntentId: String? = null

    fun onNextClicked() {
        navigation.value = Event(NavigationCommand.To(R.id.nav_graph_pairing_action_pairing_finalization))
    }

    /** The pairing's state comes from the server (a later change); until then the page is idle. */
    fun refresh() {
        updateVisibility(0)
    }
}
