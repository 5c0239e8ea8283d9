/*
 * Backs the name step of onboarding with Compose state. onViewReady prefills the empty fields from
 * the profile, refresh clears the errors, and next validates the trimmed names, saves them and
 * moves on to the email step.
 */
package onboardingname

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.validation.TextLengthValidator
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import kotlinx.coroutines.launch
import signin.SignInRepository
import uimodel.NavigationCommand
import javax.inject.Inject

typealias OnboardingNameBaseFragment<T> = BaseFragment<T>

/**
 * The name step: first and last name, each checked by TextLengthValidator before it is saved.
 */
class OnboardingNameViewModel @Inject constructor(
    application: Application,
    private val signInRepository: SignInRepository,
) : BaseViewModel(application) {

    private val validator = TextLengthValidator()

    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var firstNameError by mutableStateOf<Int?>(null)
        private set
    var lastNameError by mutableStateOf<Int?>(null)
        private set

    /** Fills in what the profile already has. */
    fun onViewReady() {
        viewModelScope.launch {
            val profile = signInRepository.profile() ?: return@launch
            // Only empty fields are filled, so text typed before the profile arrives is kept.
            if (firstName.isEmpty()) firstName = profile.firstName.orEmpty()
            if (lastName.isEmpty()) lastName = profile.lastName.orEmpty()
        }
    }

    /** A screen shown again starts without the last attempt's errors. */
    fun refresh() {
        firstNameError = null
        lastNameError = null
    }

    fun next() {
        // Both checks run before returning, so the screen can show both errors at once; a valid
        // field's error is reset to null.
        firstNameError = R.string.onboarding_name_invalid.takeUnless { validator.isValid(firstName.trim()) }
        lastNameError = R.string.onboarding_name_invalid.takeUnless { validator.isValid(lastName.trim()) }
        if (firstNameError != null || lastNameError != null) return
        viewModelScope.launch {
            // The same trimmed values that passed the check are saved, so the stored names carry
            // no outer spaces.
            signInRepository.updateName(firstName.trim(), lastName.trim())
            // Navigation waits until the save call returns.
            navigationEvents.value = Event(NavigationCommand.To(R.id.nav_graph_onboarding_action_email))
        }
    }
}
