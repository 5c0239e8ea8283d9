/*
 * Shows the ride tracking call screen as a bottom sheet with Compose content driven by its view
 * model. The view is built first. Driver details load once that view exists. Cancelling the sheet
 * notifies the view model through its callback.
 */
package com.belronex.booking.presentation.ridetracking.presentation.driverdetails.call

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import bottomsheet.BaseBottomSheetFragment
import ridetrackingcontent.CallBottomSheetContent
import ridetrackingcall.RideTrackingCallViewModel

class RideTrackingCallBottomSheetFragment :
    BaseBottomSheetFragment<RideTrackingCallViewModel>(RideTrackingCallViewModel::class.java) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CallBottomSheetContent(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on each view creation, so a recreated view loads the driver details again.
        viewModel.loadDriverDetails()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onCancelCallback.invoke()
    }
}
