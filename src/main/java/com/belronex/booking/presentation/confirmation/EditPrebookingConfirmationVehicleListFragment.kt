/*
 * Shows the shared vehicle list for editing a prebooking and preselects the vehicle whose id
 * arrives in the navigation arguments.
 */
package com.belronex.booking.presentation.confirmation

import androidx.navigation.fragment.navArgs
import prebooking.EditPrebookingConfirmationVehicleListArgs
import prebooking.EditPrebookingConfirmationVehicleListViewModel
import vehicles.BaseVehicleListFragment

internal class EditPrebookingConfirmationVehicleListFragment :
    BaseVehicleListFragment<EditPrebookingConfirmationVehicleListViewModel>(EditPrebookingConfirmationVehicleListViewModel::class.java) {

    override fun onArgumentsReceived() {
        // Reading value throws if the fragment has no arguments.
        val args = navArgs<EditPrebookingConfirmationVehicleListArgs>()
        viewModel.selectVehicle(args.value.vehicleId)
    }
}
