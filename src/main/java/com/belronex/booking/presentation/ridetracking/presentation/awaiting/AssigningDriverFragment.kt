/*
 * Toolbar-less screen that renders AssigningDriverContent through a ComposeView inside a
 * data-binding layout. onCreateView observes the view model's state for the view's lifetime and
 * resets the navigator. The view model is reset on every pause and refreshed on every resume.
 */
package com.belronex.booking.presentation.ridetracking.presentation.awaiting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import bd.BaseViewModelFragment
import com.beck.android.becktaxi.booking.R
import dd.StateObserver
import gd.AssigningDriverContent
import mc.FragmentAssigningDriverBinding
import pe.AssigningDriverViewModel

class AssigningDriverFragment : BaseViewModelFragment<AssigningDriverViewModel>(
    AssigningDriverViewModel::class.java
) {

    override val shouldShowToolbar: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<FragmentAssigningDriverBinding>(
            inflater, R.layout.fragment_assigning_driver, container, false
        )
        // Ties binding expressions in the layout to the view lifecycle rather than to the
        // fragment's.
        binding.lifecycleOwner = this.viewLifecycleOwner
        // Scoped to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // is not stacked up when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner, StateObserver(this, 2))
        navigator.reset()
        binding.composeView.setContent {
            AssigningDriverContent(viewModel)
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.reset()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
