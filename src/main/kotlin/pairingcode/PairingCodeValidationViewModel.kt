package pairingcode

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.navigation.BookingViewModel
import app.navigation.PairingFinalizationNavTask
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import javax.inject.Inject
import uimodel.NavigationCommand

/**
 * Next moves the booking navigator on to the pairing's finalization. navigation and uiState are
 * for the page to observe.
 */
class PairingCodeValidationViewModel @Inject constructor(application: Application, private val navigator: BookingViewModel) : BaseViewModel(application) {

    val navigation = MutableLiveData<Event<NavigationCommand>>()

    val uiState = MutableLiveData<PairingCodeValidationUiState>()

    var pairingInfo: PairingInfo? = null

    var pairingIntentId: String? = null

    fun onNextClicked() = navigator.post(PairingFinalizationNavTask(navigator, 1))

    /** The pairing came from the server with the driver's code: the page shows it, idle, until Next. */
    fun refresh() {
        updateVisibility(0)
    }
}
