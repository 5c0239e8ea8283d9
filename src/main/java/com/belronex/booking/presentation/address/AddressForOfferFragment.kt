/*
 * Builds its view through the base class, then passes the address from its navigation arguments to
 * its view model and returns the binding's root view.
 */
package com.belronex.booking.presentation.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import cd.AddressForOfferArgs
import cd.AddressForOfferViewModel
import cd.BaseBindingFragment

class AddressForOfferFragment : BaseBindingFragment<AddressForOfferViewModel>(AddressForOfferViewModel::class.java) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // navArgs reads the fragment's arguments lazily on first access and throws if the
        // arguments bundle is missing.
        val args by navArgs<AddressForOfferArgs>()
        viewModel.applyArgs(args.address)
        return binding.root
    }
}
