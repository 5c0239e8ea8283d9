/*
 * Lets the account pick the language it is written to in. The list comes from a string array of
 * codes, the current choice is read from the server with the stored token, and a tap sends the new
 * code, marking it chosen only once the server accepts it. The screen draws one radio row per
 * code, named in its own language.
 */
package lt

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import api.ApiClient
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.requestResult
import theme.AppTheme
import tokens.TokenStorage
import java.util.Locale
import javax.inject.Inject

typealias BaseFragment<T> = com.belronex.passengerapp.presentation.base.BaseFragment<T>

/** The language the company writes to the account in, chosen from the app's languages and kept on the server. */
class UserCommunicationLanguageViewModel @Inject constructor(
    application: Application,
    private val api: ApiClient,
    private val tokens: TokenStorage,
) : BaseViewModel(application) {

    // Empty until loadLanguages runs.
    val languages = MutableStateFlow(emptyList<String>())
    val selected = MutableStateFlow<String?>(null)

    private val token get() = tokens.token.orEmpty()

    fun loadLanguages() {
        languages.value = getApplication<Application>().resources.getStringArray(R.array.account_languages).toList()
    }

    fun refresh() {
        // A failed read sets selected to null, so no row shows as chosen.
        viewModelScope.launch { selected.value = requestResult { api.communicationLanguage(token) }.let { (it as? result.RequestResult.ResultSuccess)?.value } }
    }

    fun select(language: String) {
        viewModelScope.launch {
            // runCatching keeps a failed call from throwing; the previous choice stays marked.
            api.runCatching { setCommunicationLanguage(token, language) }.onSuccess { selected.value = language }
        }
    }
}

@Composable
fun UserCommunicationLanguageScreen(viewModel: UserCommunicationLanguageViewModel) {
    val languages by viewModel.languages.collectAsState()
    val selected by viewModel.selected.collectAsState()
    AppTheme {
        Surface {
            Column(Modifier.padding(16.dp)) {
                languages.forEach { code ->
                    val chosen = code == selected
                    // The whole row is the tap target; the radio button has no handler of its own.
                    Row(Modifier.selectable(chosen) { viewModel.select(code) }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(chosen, null)
                        // Each code is named in its own language, so "de" shows as "Deutsch".
                        Text(Locale(code).getDisplayLanguage(Locale(code)))
                    }
                }
            }
        }
    }
}
