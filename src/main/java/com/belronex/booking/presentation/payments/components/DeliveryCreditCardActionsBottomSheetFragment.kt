/*
 * Shows the card actions bottom sheet for the delivery flow, passing the selected card's id from
 * the navigation arguments into its view model before the base sheet sets up its view.
 */
package com.belronex.booking.presentation.payments.components

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.navArgs
import bottomsheet.BaseBottomSheetFragment
import cardactions.DeliveryCardActionsArgs
import delivery.DeliveryCardActionsViewModel

class DeliveryCreditCardActionsBottomSheetFragment :
    BaseBottomSheetFragment<DeliveryCardActionsViewModel>(DeliveryCardActionsViewModel::class.java) {

    /**
     * The activity's store outlives this sheet, so a view model kept there survives the sheet
     * being dismissed.
     */
    override fun provideViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: DeliveryCardActionsArgs by navArgs()
        // The card id is set before super.onViewCreated, so whatever the base class does on view
        // creation already finds it.
        viewModel.setCardId(args.cardId)
        super.onViewCreated(view, savedInstanceState)
    }
}
