/*
 * A bottom sheet that gives its view model the favourite passed in through navigation arguments.
 * The view model comes from the hosting activity's store rather than the fragment's own.
 */
package com.belronex.passengerapp.presentation.favourites.presentation.components

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.navArgs
import bottomsheet.BaseBottomSheetFragment
import bottomsheet.HistoryFavouriteActionsBottomSheetFragmentArgs
import bottomsheet.HistoryFavouriteActionsViewModel

class HistoryFavouriteActionsBottomSheetFragment :
    BaseBottomSheetFragment<HistoryFavouriteActionsViewModel>(
        viewModelClass = HistoryFavouriteActionsViewModel::class.java
    ) {

    /**
     * Gives the base class the hosting activity's ViewModelStore instead of this fragment's own.
     */
    override fun provideViewModelStore(): ViewModelStore =
        requireActivity().viewModelStore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args by navArgs<HistoryFavouriteActionsBottomSheetFragmentArgs>()
        // The favourite is set before super.onViewCreated, so it is already in place when the base
        // class's onViewCreated runs.
        viewModel.favourite = args.favourite
        super.onViewCreated(view, savedInstanceState)
    }
}
