/*
 * Shared Compose layout for the onboarding steps. OnboardingStep stacks a title, the caller's
 * fields and a full-width button in a padded column. OnboardingField is a single-line field that
 * is marked as an error and shows its reason below it whenever error is set.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** One onboarding step: a title, its fields and the button that saves them. */
@Composable
fun OnboardingStep(title: Int, button: Int, onNext: () -> Unit, fields: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(title), style = MaterialTheme.typography.h5)
        // fields runs in this Column's scope, so each field and each error text gets its own
        // spaced row.
        fields()
        Button(onClick = onNext, modifier = Modifier.fillMaxWidth()) { Text(stringResource(button)) }
    }
}

/** A text field with its label and, when the check failed, the reason. */
@Composable
fun OnboardingField(label: Int, value: String, onValueChange: (String) -> Unit, error: Int?) {
    // isError follows error, so the field is marked exactly when a message is shown.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        isError = error != null,
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
    // Emitted after the field in the caller's layout, so it sits below the field only when called
    // inside a column such as OnboardingStep's.
    error?.let { Text(stringResource(it), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption) }
}
