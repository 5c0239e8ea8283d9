/*
 * Shows a centred login page with the app name, a subtitle, a sign-in button wired to the view
 * model and an optional error.
 */
package com.belronex.passengerapp.presentation.login.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import login.ComposeLoginViewModel

@Composable
fun LoginScreen(viewModel: ComposeLoginViewModel) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.h4)
        Text(stringResource(R.string.login_subtitle))
        // The button is disabled while the view model reports loading, so taps during a running
        // sign-in do not reach signIn.
        Button(onClick = viewModel::signIn, enabled = !viewModel.loading) {
            Text(stringResource(R.string.login_sign_in))
        }
        // error holds a string resource id; while it is null, no message is shown.
        viewModel.error?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
    }
}
