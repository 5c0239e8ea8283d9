package login

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseActivity
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import launcher.startScreenFor
import signin.SignInRepository
import signinprovider.SignInProvider
import uimodel.NavigationCommand
import javax.inject.Inject

/**
 * Lets this package name the base activity under its own alias.
 */
typealias LoginBaseActivity<T> = BaseActivity<T>

/**
 * Sign-in: the provider vouches for an account, the server signs it in, and the person goes on
 * to onboarding or the main screen.
 */
class ComposeLoginViewModel @Inject constructor(
    application: Application,
    private val signInRepository: SignInRepository,
) : BaseViewModel(application) {

    // True from signIn() until a failure; a successful sign-in leaves it set while the screen
    // moves on.
    var loading by mutableStateOf(false)
        private set
    // A string resource id, or null when there is no error to show.
    var error by mutableStateOf<Int?>(null)
        private set

    fun start() {
        loading = false
        error = null
    }

    /** Someone already signed in who comes back to this screen goes on. */
    fun refresh() {
        // Skipped while a sign-in is under way, so this doesn't race the result's own navigation.
        if (loading || !signInRepository.isSignedIn()) return
        viewModelScope.launch { signInRepository.profile()?.let { navigationEvents.value = Event(startScreenFor(it)) } }
    }

    fun signIn() {
        loading = true
        error = null
        // The provider's screen answers under SIGN_IN_REQUEST, and onSignInResult takes that
        // answer.
        navigationEvents.value = Event(NavigationCommand.ForResult(SignInProvider.signInIntent(getApplication()), SIGN_IN_REQUEST))
    }

    fun onSignInResult(data: android.content.Intent?) {
        val account = SignInProvider.accountFrom(data)
        // The result carries no account: stop loading and show the error, without calling the
        // server.
        if (account == null) {
            loading = false
            error = R.string.login_error_no_account
            return
        }
        loading = true
        viewModelScope.launch {
            try {
                val profile = signInRepository.signIn(account.email, account.displayName)
                navigationEvents.value = Event(startScreenFor(profile))
            } catch (e: Exception) {
                loading = false
                error = R.string.login_error_failed
            }
        }
    }

    companion object {
        /** The request code LoginActivity takes the provider's answer under. */
        const val SIGN_IN_REQUEST = 444
    }
}
