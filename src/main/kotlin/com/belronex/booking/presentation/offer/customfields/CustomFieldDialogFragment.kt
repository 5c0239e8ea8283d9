package com.belronex.booking.presentation.offer.customfields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import pp.BaseViewModelDialogFragment
import theme.AppTheme

/** The offer's dialog for a custom field of the booking. */
class CustomFieldDialogFragment : BaseViewModelDialogFragment<CustomFieldViewModel>(CustomFieldViewModel::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AppTheme { Surface { Text(stringResource(R.string.sheets_custom_field_title), Modifier.padding(16.dp)) } } }
        }
}
