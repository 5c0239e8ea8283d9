/*
 * Builds its view through the base class, then passes the address found in its navigation
 * arguments to its view model before returning the binding's root view.
 */
package com.belronex.booking.presentation.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import cd.AddressNoCoverageOnOfferErrorArgs
import cd.AddressNoCoverageOnOfferErrorViewModel
import cd.BaseBindingFragment

class AddressNoCoverageOnOfferErrorFragment : BaseBindingFragment<AddressNoCoverageOnOfferErrorViewModel>(AddressNoCoverageOnOfferErrorViewModel::class.java) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The args delegate is resolved on first access, on the next line, and fails with an
        // exception when the fragment has no arguments bundle.
        val args by navArgs<AddressNoCoverageOnOfferErrorArgs>()
        viewModel.applyArgs(args.address)
        return binding.root
    }
}
