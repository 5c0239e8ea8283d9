/*
 * Reads the edit-card navigation arguments and hands their card id to the view model.
 */
package com.belronex.booking.presentation.offer.editcard

import androidx.navigation.NavArgsLazy
import ht.BaseNavArgsFragment
import ud.OfferEditCardArgs
import ud.OfferEditCardViewModel

internal class OfferEditCardFragment : BaseNavArgsFragment<OfferEditCardViewModel>(OfferEditCardViewModel::class.java) {

    override fun getTheme(): Int = themeRes()

    override fun loadNavArgs() {
        // The arguments are parsed lazily on first access, so missing arguments make
        // ArgumentsProvider throw at that point.
        val navArgs: OfferEditCardArgs by NavArgsLazy(OfferEditCardArgs::class, ArgumentsProvider(this))
        viewModel.setCardId(navArgs.cardId)
    }
}
