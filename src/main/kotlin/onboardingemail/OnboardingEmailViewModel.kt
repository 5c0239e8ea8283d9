package onboardingemail

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.validation.EmailValidator
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import launcher.startScreenFor
import signin.SignInRepository
import javax.inject.Inject

typealias OnboardingEmailBaseFragment<T> = BaseFragment<T>

/**
 * The email step: the address is checked before it is saved, then the person goes on.
 */
class OnboardingEmailViewModel @Inject constructor(
    application: Application,
    private val signInRepository: SignInRepository,
) : BaseViewModel(application) {

    // One validator serves every attempt on this step.
    private val validator = EmailValidator()

    var email by mutableStateOf("")
    var emailError by mutableStateOf<Int?>(null)
        private set

    /** Fills in the email the profile already has. */
    fun onViewReady() {
        viewModelScope.launch {
            val profile = signInRepository.profile() ?: return@launch
            // Only an empty field is filled, so an address typed before the profile arrives is
            // kept.
            if (email.isEmpty()) email = profile.email.orEmpty()
        }
    }

    /** A screen shown again starts without the last attempt's error. */
    fun refresh() {
        emailError = null
    }

    fun next() {
        emailError = R.string.onboarding_email_invalid.takeUnless { validator.isValid(email.trim()) }
        // A rejected address stays on this step and nothing is saved.
        if (emailError != null) return
        viewModelScope.launch {
            val profile = signInRepository.updateEmail(email.trim())
            // Where the person goes next depends on the profile the server returns after the
            // update.
            navigationEvents.value = Event(startScreenFor(profile))
        }
    }
}
