/*
 * Provides a bottom sheet whose Compose content is a single themed, padded title. Its view model
 * comes from the activity's ViewModelStore rather than the fragment's own, so the instance lives
 * as long as the activity.
 */
package com.belronex.booking.presentation.favourites.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseBottomSheetFragment
import favourites.FavouriteActionsViewModel
import theme.AppTheme

/** The sheet of actions on a saved favourite. */
class FavouriteActionsBottomSheetFragment :
    BaseBottomSheetFragment<FavouriteActionsViewModel>(FavouriteActionsViewModel::class.java) {

    /** The booking screen's pages share the view model, so it stays in the activity's store. */
    override fun provideViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view the base class returns is ignored: only the call itself is kept, and the
        // ComposeView below becomes the sheet's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The title is resolved through stringResource during composition, so it follows the
            // current configuration's language.
            setContent { AppTheme { Surface { Text(stringResource(R.string.sheets_favourite_actions_title), Modifier.padding(16.dp)) } } }
        }
    }
}
