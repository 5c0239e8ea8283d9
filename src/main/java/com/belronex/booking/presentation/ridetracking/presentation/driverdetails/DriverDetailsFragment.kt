/*
 * Screen that renders DriverDetailsContent in a ComposeView inside a data-binding layout. It wires
 * two observers to its view model, one on driver and one on cancellation. The Compose callback
 * dispatches ShowCancellationDialog to the navigator. The view model is reset on every pause and
 * refreshed on every resume.
 */
package com.belronex.booking.presentation.ridetracking.presentation.driverdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import bd.BaseViewModelFragment
import bd.ConfirmationObserver
import bd.DriverObserver
import com.beck.android.becktaxi.booking.R
import hd.DriverDetailsContent
import mc.FragmentDriverDetailsBinding
import te.DriverDetailsViewModel

class DriverDetailsFragment : BaseViewModelFragment<DriverDetailsViewModel>(
    DriverDetailsViewModel::class.java
) {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<FragmentDriverDetailsBinding>(
            inflater, R.layout.fragment_driver_details, container, false
        )
        binding.lifecycleOwner = this.viewLifecycleOwner
        viewModel.driver.observe(viewLifecycleOwner, DriverObserver(this, 1))
        binding.composeView.setContent {
            DriverDetailsContent(viewModel) {
                navigator.dispatch(ShowCancellationDialog)
            }
        }
        // Like the driver observer, this one uses viewLifecycleOwner, so both stop with the view
        // rather than with the fragment.
        viewModel.cancellation.observe(viewLifecycleOwner, ConfirmationObserver(this, 3))
        navigator.reset()
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Paired with refresh in onResume. Each pause clears the view model, and each return to
        // the screen triggers a fresh refresh.
        viewModel.reset()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
