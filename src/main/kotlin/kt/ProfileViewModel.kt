package kt

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.UserProfile
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import signin.SignInRepository
import uimodel.NavigationCommand
import javax.inject.Inject

typealias BaseActivity<T> = account.AccountActivity<T>

/** The profile: who the account is, and the pages that change its email and its language. */
class ProfileViewModel @Inject constructor(
    application: Application,
    private val signInRepository: SignInRepository,
) : BaseViewModel(application) {

    // Null until load() finishes, and stays null when the repository returns no profile.
    val profile = MutableStateFlow<UserProfile?>(null)

    fun load() {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { profile.value = signInRepository.profile() }
    }

    /** The email page is the first one shown: going there goes back to it. */
    fun openEmail() {
        navigationEvents.value = Event(NavigationCommand.Back(R.id.nav_graph_profile_email))
    }

    fun openLanguage() {
        // Pushes the language page on top of the profile.
        navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_profile_language))
    }
}
