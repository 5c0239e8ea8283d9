/*
 * Shows the tip selection bottom sheet with Compose content. Tips load before the view is
 * returned, and each resume refreshes the view model. Cancelling the sheet reports the dismissal
 * to the view model.
 */
package com.belronex.booking.presentation.ridetracking.presentation.tips

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import bottomsheet.BaseBottomSheetFragment
import ridetrackingcontent.TipBottomSheetContent
import tip.TipViewModel

class TipBottomSheetFragment : BaseBottomSheetFragment<TipViewModel>(TipViewModel::class.java) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation, before the content is composed, so a recreated view
        // loads the tips again.
        viewModel.loadTips()
        return ComposeView(requireContext()).apply {
            setContent {
                TipBottomSheetContent(viewModel = viewModel)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onDismissed()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
