/*
 * Shows the first pair-and-pay page: a text form whose submitted code goes to the view model.
 * Below it, the refusal message and a checking label are read from the view model's Compose state.
 */
package com.belronex.booking.presentation.pairing.infoselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.pairing.PairingPage
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.PairPayCodeLoaderInput
import com.belronex.passengerapp.presentation.base.PairPayCodeValidationInput
import theme.AppTheme
import ui.TextForm

/**
 * Pair & pay, first page: the code the driver gives, which pairs the passenger with the car.
 */
class PairingInfoSelectionFragment : BaseFragment<PairingInfoSelectionViewModel>(PairingInfoSelectionViewModel::class.java) {

    override fun allowsBack() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Column {
                        PairingPage(R.string.cards_pairing_info_selection_title)
                        // Reading codeError and checking here subscribes the composition to those
                        // mutableStateOf values, so the error and the label update without
                        // LiveData. The form is given an empty initial text.
                        TextForm(PairPayCodeValidationInput.hintText, "", viewModel.codeError.value, R.string.pairing_pair, viewModel::onCodeEntered)
                        // The loader's title shows only while a check is in progress.
                        if (viewModel.checking.value) Text(stringResource(PairPayCodeLoaderInput.titleId), Modifier.padding(16.dp))
                    }
                }
            }
        }
}
