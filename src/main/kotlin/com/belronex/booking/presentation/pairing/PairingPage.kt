/*
 * Renders a pairing page's heading from a string resource id, in the h6 style with 16dp padding on
 * every side.
 */
package com.belronex.booking.presentation.pairing

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** A page of the pairing flow: its title. */
@Composable
fun PairingPage(@StringRes titleId: Int) {
    Text(text = stringResource(titleId), style = MaterialTheme.typography.h6, modifier = Modifier.padding(16.dp))
}
