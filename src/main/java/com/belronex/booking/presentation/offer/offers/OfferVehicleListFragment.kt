/*
 * In loadNavArgs, passes the offers from the navigation arguments to the view model's
 * loadVehicles.
 */
package com.belronex.booking.presentation.offer.offers

import androidx.navigation.NavArgsLazy
import nq.BaseVehicleListFragment
import xd.OfferVehicleListArgs
import xd.OfferVehicleListViewModel

internal class OfferVehicleListFragment : BaseVehicleListFragment<OfferVehicleListViewModel>(OfferVehicleListViewModel::class.java) {

    override fun loadNavArgs() {
        // Null fragment arguments throw from VehicleListArgumentsProvider when offers is read.
        val navArgs: OfferVehicleListArgs by NavArgsLazy(OfferVehicleListArgs::class, VehicleListArgumentsProvider(this))
        viewModel.loadVehicles(navArgs.offers)
    }
}
