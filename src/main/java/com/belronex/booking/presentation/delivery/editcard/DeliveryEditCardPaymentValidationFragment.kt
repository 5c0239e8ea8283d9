/*
 * Opens payment validation for the card named in the navigation arguments, handing its cardId to
 * DeliveryEditCardPaymentValidationViewModel before the base proceeds.
 */
package com.belronex.booking.presentation.delivery.editcard

import androidx.navigation.fragment.navArgs
import navargsfragment.BaseNavArgsFragment
import deliveryeditcard.DeliveryEditCardPaymentValidationArgs
import deliveryeditcard.DeliveryEditCardPaymentValidationViewModel

class DeliveryEditCardPaymentValidationFragment :
    BaseNavArgsFragment<DeliveryEditCardPaymentValidationViewModel>(
        DeliveryEditCardPaymentValidationViewModel::class.java
    ) {

    override fun populateNavArgs() {
        // The delegate is lazy, so the bundle is parsed only on this access.
        val args: DeliveryEditCardPaymentValidationArgs by navArgs()
        viewModel.setCardId(args.cardId)
    }

    override fun getTheme() = themeResource()
}
