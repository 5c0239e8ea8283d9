/*
 * Shows the card actions bottom sheet for the pairing flow, copying the card id from navigation
 * arguments into a view model held in the activity's store before the base view setup.
 */
package com.belronex.booking.presentation.payments.components

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.navArgs
import bottomsheet.BaseBottomSheetFragment
import cardactions.PairingCardActionsArgs
import pairing.PairingCardActionsViewModel

class PairingCreditCardActionsBottomSheetFragment :
    BaseBottomSheetFragment<PairingCardActionsViewModel>(PairingCardActionsViewModel::class.java) {

    /**
     * Using the activity's store rather than the fragment's keeps view models there alive after
     * the sheet closes.
     */
    override fun provideViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: PairingCardActionsArgs by navArgs()
        // Set ahead of super.onViewCreated so the base class's view setup sees this card id.
        viewModel.setCardId(args.cardId)
        super.onViewCreated(view, savedInstanceState)
    }
}
