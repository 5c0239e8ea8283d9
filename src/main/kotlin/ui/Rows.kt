/*
 * Two Compose building blocks. One is a full-width row that is clickable only when given a
 * handler. The other is a one-field form that keeps its text locally and hands it on when the
 * button is tapped.
 */
package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Pieces the booking sheet's pages share.

/** A tappable line: its text and a caption. */
@Composable
fun ItemRow(text: String, caption: String?, onClick: (() -> Unit)?) {
    // With a null onClick the row is not clickable. Padding applied after clickable keeps the
    // padding inside the touch area.
    Column(Modifier.fillMaxWidth().clickable(enabled = onClick != null) { onClick?.invoke() }.padding(vertical = 8.dp)) {
        caption?.let { Text(it, style = MaterialTheme.typography.caption) }
        Text(text)
    }
}

/** One text to enter, the message of its refusal, and the button that hands it on. */
@Composable
fun TextForm(label: Int, initial: String, error: Int?, action: Int, onDone: (String) -> Unit) {
    // Seeded from initial only on first composition, so a later change of initial does not reset
    // the text; the text also survives configuration changes.
    var text by rememberSaveable { mutableStateOf(initial) }
    Column(Modifier.padding(16.dp)) {
        OutlinedTextField(text, { text = it }, label = { Text(stringResource(label)) }, isError = error != null, modifier = Modifier.fillMaxWidth())
        error?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
        // The text is passed on as typed, untrimmed and unchecked. The caller decides whether to
        // accept it and passes an error resource id back to show.
        Button(onClick = { onDone(text) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(action)) }
    }
}
