/*
 * Same pattern for the payment validation step: the card from PairingEditCardPaymentValidationArgs
 * goes to the view model in initNavArgs, and getTheme returns theme().
 */
package com.belronex.booking.presentation.pairing.editcard

import androidx.navigation.fragment.navArgs
import cardedit.PairingEditCardPaymentValidationArgs
import cardedit.PairingEditCardPaymentValidationViewModel
import navargs.BaseNavArgsFragment

class PairingEditCardPaymentValidationFragment :
    BaseNavArgsFragment<PairingEditCardPaymentValidationViewModel>(PairingEditCardPaymentValidationViewModel::class.java) {

    override fun initNavArgs() {
        viewModel.setCardArgs(this.navArgs<PairingEditCardPaymentValidationArgs>().value.card)
    }

    override fun getTheme(): Int {
        return theme()
    }
}
