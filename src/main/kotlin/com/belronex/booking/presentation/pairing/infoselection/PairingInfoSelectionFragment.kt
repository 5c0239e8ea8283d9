package com.belronex.booking.presentation.pairing.infoselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.pairing.PairingPage
import com.belronex.passengerapp.presentation.base.BaseFragment
import theme.AppTheme

/**
 * Pair & pay, first page: how to pair with the driver's car, before its code is checked.
 */
class PairingInfoSelectionFragment : BaseFragment<PairingInfoSelectionViewModel>(PairingInfoSelectionViewModel::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { AppTheme { PairingPage(R.string.cards_pairing_info_selection_title) } } }
}
