/*
 * Shows the pending ride tracking screen from a data-bound layout that hosts Compose content.
 * While the view is created, the fragment observes screen state, stops tracking on the shared view
 * model and sets the composable content. Its own view model stops tracking while the fragment is
 * paused and is refreshed on each resume. The toolbar stays hidden.
 */
package com.belronex.booking.presentation.ridetracking.presentation.pending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import basefragment.BaseFragment
import observers.PendingStateObserver
import com.beck.android.becktaxi.booking.R
import databinding.FragmentPendingRideTrackingBinding
import pendingridetracking.PendingRideTrackingComposables
import pendingridetracking.PendingRideTrackingViewModel

class PendingRideTrackingFragment :
    BaseFragment<PendingRideTrackingViewModel>(PendingRideTrackingViewModel::class.java) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = DataBindingUtil.inflate<FragmentPendingRideTrackingBinding>(
            inflater,
            R.layout.fragment_pending_ride_tracking,
            container,
            false
        ).apply {
            // Binding to the view lifecycle, not the fragment's, stops bound data from updating
            // after the view is destroyed while the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
        }

        // The second argument selects the observer variant used for this screen
        viewModel.state.observe(viewLifecycleOwner, PendingStateObserver(this, 2))

        sharedViewModel.stopTracking()

        binding.composeView.setContent(PendingRideTrackingComposables.content)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTracking()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun isToolbarVisible(): Boolean {
        return false
    }
}
