package com.belronex.booking.presentation.pairing.finalization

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
 * Pair & pay, last page: the ride with the paired driver is confirmed and paid.
 */
class PairingFinalizationFragment : BaseFragment<PairingFinalizationViewModel>(PairingFinalizationViewModel::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { AppTheme { PairingPage(R.string.cards_pairing_finalization_title) } } }
}
