/*
 * Shows the vehicle selection screen for a prebooking edit and preselects the vehicle whose id
 * comes in the navigation arguments.
 */
package com.belronex.passengerapp.presentation.screens.booking.prebooking

import androidx.navigation.fragment.navArgs
import bookingflow.VehicleListArgs
import bookingflow.VehicleSelectionViewModel
import vehicles.VehicleSelectionFragment

class EditPrebookingConfirmationVehicleListFragment : VehicleSelectionFragment<VehicleSelectionViewModel>(VehicleSelectionViewModel::class.java) {

    override fun applyVehicleArgument() {
        val args by navArgs<VehicleListArgs>()
        vehicleList.setVehicleId(args.vehicleId)
    }
}
