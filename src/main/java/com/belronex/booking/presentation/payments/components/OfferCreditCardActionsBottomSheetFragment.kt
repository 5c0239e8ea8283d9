/*
 * Shows the card actions bottom sheet for the offer flow, taking the card id from navigation
 * arguments and handing it to a view model held in the activity's store.
 */
package com.belronex.booking.presentation.payments.components

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.navArgs
import bottomsheet.BaseBottomSheetFragment
import cardactions.OfferCardActionsArgs
import offer.OfferCardActionsViewModel

class OfferCreditCardActionsBottomSheetFragment :
    BaseBottomSheetFragment<OfferCardActionsViewModel>(OfferCardActionsViewModel::class.java) {

    /**
     * Returns the host activity's store, so view models kept there live as long as the activity
     * rather than this sheet.
     */
    override fun provideViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: OfferCardActionsArgs by navArgs()
        // Must come before super.onViewCreated so the base setup runs with the card id already
        // set.
        viewModel.setCardId(args.cardId)
        super.onViewCreated(view, savedInstanceState)
    }
}
