/*
 * Edits the account's email on a Compose screen. loadEmail fills the field from the profile, and
 * the text field writes straight into email. save checks the trimmed text before any request: an
 * invalid address sets the invalid message at once, and a valid one is sent, with the outcome
 * becoming the saved or not-saved message. The screen collects both flows and redraws on each
 * change.
 */
package mt

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.validation.EmailValidator
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.RequestResult
import result.requestResult
import signin.SignInRepository
import theme.AppTheme
import javax.inject.Inject

/**
 * Lets this package name the base fragment type without its full package.
 */
typealias BaseFragment<T> = com.belronex.passengerapp.presentation.base.BaseFragment<T>

/** The account's email: a valid one is saved on the server, any other is refused. */
class EmailViewModel @Inject constructor(
    application: Application,
    private val signInRepository: SignInRepository,
) : BaseViewModel(application) {

    val email = MutableStateFlow("")
    val message = MutableStateFlow<Int?>(null)
    private val validator = EmailValidator()

    fun loadEmail() {
        // Overwrites whatever the field holds; a profile without an email, or no profile at all,
        // leaves it empty.
        viewModelScope.launch { email.value = signInRepository.profile()?.email.orEmpty() }
    }

    fun refresh() {
        // Clears only the message; the typed email stays.
        message.value = null
    }

    fun save() {
        val value = email.value.trim()
        if (!validator.isValid(value)) {
            message.value = R.string.onboarding_email_invalid
            return
        }
        viewModelScope.launch {
            // Any result other than ResultSuccess shows the not-saved message.
            message.value = if (requestResult { signInRepository.updateEmail(value) } is RequestResult.ResultSuccess) R.string.account_saved else R.string.account_not_saved
        }
    }
}

@Composable
fun EmailScreen(viewModel: EmailViewModel) {
    val email by viewModel.email.collectAsState()
    val message by viewModel.message.collectAsState()
    AppTheme {
        Surface {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(email, { viewModel.email.value = it }, label = { Text(stringResource(R.string.onboarding_email_label)) })
                // Only the saved message uses the normal text colour; every other message is shown
                // in the error colour.
                message?.let { Text(stringResource(it), color = if (it == R.string.account_saved) MaterialTheme.colors.onSurface else MaterialTheme.colors.error) }
                Button(onClick = viewModel::save) { Text(stringResource(R.string.account_save)) }
            }
        }
    }
}
