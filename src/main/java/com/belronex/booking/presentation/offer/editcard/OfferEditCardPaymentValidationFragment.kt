/*
 * In loadNavArgs, reads the payment-validation navigation arguments and forwards their card id to
 * the view model.
 */
package com.belronex.booking.presentation.offer.editcard

import androidx.navigation.NavArgsLazy
import ht.BaseNavArgsFragment
import ud.OfferEditCardPaymentValidationArgs
import ud.OfferEditCardPaymentValidationViewModel

internal class OfferEditCardPaymentValidationFragment : BaseNavArgsFragment<OfferEditCardPaymentValidationViewModel>(OfferEditCardPaymentValidationViewModel::class.java) {

    override fun getTheme(): Int = themeRes()

    override fun loadNavArgs() {
        // The Bundle is parsed only when cardId is first read below, and null fragment arguments
        // throw IllegalStateException there.
        val navArgs: OfferEditCardPaymentValidationArgs by NavArgsLazy(
            OfferEditCardPaymentValidationArgs::class,
            PaymentValidationArgumentsProvider(this)
        )
        viewModel.setCardId(navArgs.cardId)
    }
}
