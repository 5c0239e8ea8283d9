/*
 * Hands the card from this screen's navigation arguments to the view model through the initNavArgs
 * hook, and supplies the theme from theme().
 */
package com.belronex.booking.presentation.pairing.editcard

import androidx.navigation.fragment.navArgs
import cardedit.PairingEditCardArgs
import cardedit.PairingEditCardViewModel
import navargs.BaseNavArgsFragment

internal class PairingEditCardFragment :
    BaseNavArgsFragment<PairingEditCardViewModel>(PairingEditCardViewModel::class.java) {

    override fun initNavArgs() {
        this.viewModel.setCardArgs(this.navArgs<PairingEditCardArgs>().value.card)
    }

    override fun getTheme(): Int {
        return theme()
    }
}
