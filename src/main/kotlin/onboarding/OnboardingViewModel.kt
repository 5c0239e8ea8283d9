/*
 * Guards the onboarding flow. start reads the profile in the view model's scope and, when no one
 * is signed in, posts a one-shot command to open the login screen; when a profile exists, it does
 * nothing.
 */
package onboarding

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belronex.passengerapp.presentation.base.BaseActivity
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.login.presentation.LoginActivity
import event.Event
import kotlinx.coroutines.launch
import signin.SignInRepository
import uimodel.NavigationCommand
import javax.inject.Inject

/**
 * Alias for the base activity that onboarding screens extend.
 */
typealias OnboardingBaseActivity<T> = BaseActivity<T>

/**
 * Onboarding asks for what the profile lacks; it needs a signed-in person.
 */
class OnboardingViewModel @Inject constructor(
    application: Application,
    private val signInRepository: SignInRepository,
) : BaseViewModel(application) {

    fun start() {
        viewModelScope.launch {
            if (signInRepository.profile() == null) {
                navigationEvents.value = Event(NavigationCommand.OpenScreen(LoginActivity::class.java))
            }
        }
    }
}
