package launcher

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.UserProfile
import com.belronex.booking.presentation.BookingActivity
import com.belronex.passengerapp.presentation.base.BaseActivity
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.login.presentation.LoginActivity
import com.belronex.passengerapp.presentation.onboarding.presentation.OnboardingActivity
import event.Event
import kotlinx.coroutines.launch
import signin.SignInRepository
import uimodel.NavigationCommand
import javax.inject.Inject

/**
 * Lets this package name the base activity under its own alias.
 */
typealias LauncherBaseActivity<T> = BaseActivity<T>

/** Where a signed-in person goes: onboarding until the profile has a name and an email. */
fun startScreenFor(profile: UserProfile) = NavigationCommand.OpenScreen(
    if (profile.isComplete) BookingActivity::class.java else OnboardingActivity::class.java
)

/**
 * Picks the first screen after the splash.
 */
class LauncherViewModel @Inject constructor(
    application: Application,
    private val signInRepository: SignInRepository,
) : BaseViewModel(application) {

    /** Routes from the splash: signed out to the login, signed in onwards from the profile. */
    fun onResumed() {
        // Launched on every resume, so coming back to the splash routes again.
        viewModelScope.launch {
            val profile = signInRepository.profile()
            // A null profile means signed out, so the login opens; otherwise isComplete chooses
            // booking or onboarding.
            val command = if (profile == null) NavigationCommand.OpenScreen(LoginActivity::class.java) else startScreenFor(profile)
            navigationEvents.value = Event(command)
        }
    }
}
