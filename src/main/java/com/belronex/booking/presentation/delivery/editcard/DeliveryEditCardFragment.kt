/*
 * Opens card editing for the card named in the navigation arguments, forwarding its cardId to
 * DeliveryEditCardViewModel.
 */
package com.belronex.booking.presentation.delivery.editcard

import androidx.navigation.fragment.navArgs
import navargsfragment.BaseNavArgsFragment
import deliveryeditcard.DeliveryEditCardArgs
import deliveryeditcard.DeliveryEditCardViewModel

class DeliveryEditCardFragment :
    BaseNavArgsFragment<DeliveryEditCardViewModel>(DeliveryEditCardViewModel::class.java) {

    override fun populateNavArgs() {
        // navArgs is lazy, so the arguments are read only when cardId is accessed.
        val args: DeliveryEditCardArgs by navArgs()
        viewModel.setCardId(args.cardId)
    }

    override fun getTheme() = themeResource()
}
