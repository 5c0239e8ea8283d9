package com.belronex.booking.presentation.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import theme.AppTheme

/** The offer: vehicles, their prices and "book", for the trip chosen on the pickup page. */
class OfferFragment : BaseFragment<OfferFragmentViewModel>(OfferFragmentViewModel::class.java) {

    override fun allowsBack() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Text(stringResource(R.string.offer_title), Modifier.padding(16.dp), style = MaterialTheme.typography.h6)
                }
            }
        }
}
