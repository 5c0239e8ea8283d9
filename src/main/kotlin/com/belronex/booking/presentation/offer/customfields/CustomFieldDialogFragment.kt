/*
 * Shows one text field per custom-field label in a dialog, seeded with the values the view model
 * loaded. Edits stay in a Compose state map owned by this composition. Nothing reaches the view
 * model until the save button passes the whole map.
 */
package com.belronex.booking.presentation.offer.customfields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import pp.BaseViewModelDialogFragment
import theme.AppTheme
import ui.observeAsState

/** The offer's dialog for the custom fields of the booking. */
class CustomFieldDialogFragment : BaseViewModelDialogFragment<CustomFieldViewModel>(CustomFieldViewModel::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // load runs each time the view is created, so values are read again from the draft
            // whenever the dialog opens.
            viewModel.load()
            setContent {
                AppTheme {
                    Surface {
                        val fields by viewModel.fields.observeAsState(null)
                        // Nothing shows until loading finishes. If the configuration request
                        // fails, the map is empty and only the save button appears.
                        fields?.let { initial ->
                            val values = remember(initial) { mutableStateMapOf<String, String>().apply { putAll(initial) } }
                            Column(Modifier.padding(16.dp)) {
                                // Fields follow the loaded map's keys, so only labels from the
                                // configuration get a field.
                                initial.keys.forEach { label ->
                                    OutlinedTextField(values[label].orEmpty(), { values[label] = it }, label = { Text(label) }, modifier = Modifier.fillMaxWidth())
                                }
                                // Every field is sent, blank ones included; the view model filters
                                // and trims them.
                                Button(onClick = { viewModel.onSaved(values.toMap()) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.sheets_save)) }
                            }
                        }
                    }
                }
            }
        }
}
