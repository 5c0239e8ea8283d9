/*
 * Draws the edit-favourite page from the view model's state. The toolbar and the delete button
 * come from LiveData and are left out while null; the name and address fields come from
 * StateFlows. Every callback lives in the state objects, so this code only wires taps and typing
 * back to them.
 */
package com.belronex.passengerapp.presentation.favourites.presentation.editfavourite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import components.TextFieldState
import edit.EditFavouriteViewModel
import ui.ItemRow
import ui.observeAsState

/** The edit page: toolbar with back and save, the name and address fields, delete. */
@Composable
fun EditFavouriteScreen(viewModel: EditFavouriteViewModel) {
    val toolbar by viewModel.toolbarState.observeAsState(null)
    val name by viewModel.nameFieldState.collectAsState()
    val address by viewModel.addressFieldState.collectAsState()
    val delete by viewModel.deleteButtonState.observeAsState(null)
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        toolbar?.let { bar ->
            Row {
                bar.navigationIcon?.let { IconButton(onClick = it.onClick) { Icon(painterResource(it.icon), contentDescription = "Back") } }
                Text(bar.title, style = MaterialTheme.typography.h6, modifier = Modifier.weight(1f))
                bar.action?.let { TextButton(onClick = it.onClick) { Text(it.text) } }
            }
        }
        Field(name)
        val addressClick = address.onClick
        // When the address state carries onClick, it renders as a tappable ItemRow of its text and
        // label; otherwise it is an ordinary text field.
        if (addressClick != null) ItemRow(address.text, address.label, addressClick) else Field(address)
        delete?.let { Button(onClick = it.onClick, modifier = Modifier.fillMaxWidth()) { Text(it.text) } }
    }
}

@Composable
private fun Field(state: TextFieldState) {
    // Typing and the keyboard action call the state's optional handlers; with no handler set,
    // input is dropped, so the shown text changes only when the state itself changes.
    OutlinedTextField(
        state.text, { state.onValueChange?.invoke(it) }, enabled = state.enabled, label = { Text(state.label) },
        keyboardActions = KeyboardActions { state.onImeAction?.invoke() }, modifier = Modifier.fillMaxWidth(),
    )
}
