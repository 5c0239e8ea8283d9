/*
 * Draws the card form from the view model's state flow, with no local copy of the text, so every
 * change must come back through the state. An optional header row holds the back action and the
 * title, followed by the subtitle. Below it comes one outlined field per present state field, and
 * a full-width Save that starts the view model's save.
 */
package ht

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import carddetail.CardDetailsViewModel
import carddetail.saveClicked
import com.beck.android.becktaxi.R
import forms.TextFieldState
import kotlinx.coroutines.launch

/** The card form: its header, a field for each detail with the error of its last check, and Save. */
@Composable
fun EditCardScreen(viewModel: CardDetailsViewModel) {
    // collectAsState recomposes the whole form whenever the view model emits a new state.
    val state by viewModel.state.collectAsState()
    Surface {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null header hides the back action, the title and the subtitle together.
            state.header?.let { header ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The header's action icon sits before the title, and its content description
                    // is the back string.
                    IconButton(onClick = header.headerRightAction.onClick) {
                        Icon(painterResource(header.headerRightAction.icon), stringResource(R.string.cards_back))
                    }
                    Text(header.headerTitle, style = MaterialTheme.typography.h6)
                }
                Text(header.headerSubtitle)
            }
            // The fields appear in this fixed order, and any that is null in the state is left
            // out, so the form can show fewer than six.
            listOfNotNull(state.number, state.expiry, state.cvc, state.name, state.country, state.postal).forEach { CardField(it) }
            // Launched on the view model's scope, not the composition's, so a save keeps running
            // if the screen leaves composition; the button stays disabled while the state says
            // loading.
            Button(onClick = { viewModel.viewModelScope.launch { viewModel.saveClicked() } }, enabled = !state.isLoading, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.cards_save))
            }
        }
    }
}

@Composable
private fun CardField(field: TextFieldState) {
    // The value is rebuilt from the state text on every composition, with the cursor after the
    // last character. An edit first passes through the field's formatter, if any, and then goes to
    // its listener; a field with no listener keeps showing the state's text. Gaining focus calls
    // the field's onClick, if set.
    OutlinedTextField(
        value = TextFieldValue(field.text, TextRange(field.text.length)),
        onValueChange = { value -> field.customTextChangeListener?.invoke(field.formatter?.invoke(value.text) ?: value.text) },
        label = { Text(field.label) },
        isError = field.showError && field.error != null,
        singleLine = true,
        modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) field.onClick?.invoke() },
    )
    // The message appears only under the same condition that marks the field as an error, so the
    // outline and the text agree.
    field.error?.takeIf { field.showError }?.let { Text(it, color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption) }
}
