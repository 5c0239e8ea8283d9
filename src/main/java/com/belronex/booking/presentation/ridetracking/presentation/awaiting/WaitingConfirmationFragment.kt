/*
 * Screen with neither toolbar nor back button that renders WaitingConfirmationContent in a
 * ComposeView. The content's callback dispatches ShowCancellationDialog to the navigator. Status
 * updates are observed for the view's lifetime. The waiting state is loaded once the view exists,
 * and the view model refreshes on each resume.
 */
package com.belronex.booking.presentation.ridetracking.presentation.awaiting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import bd.BaseViewModelFragment
import com.beck.android.becktaxi.booking.R
import kd.StatusObserver
import mc.FragmentWaitingConfirmationBinding
import pe.WaitingConfirmationViewModel
import se.WaitingConfirmationContent

class WaitingConfirmationFragment : BaseViewModelFragment<WaitingConfirmationViewModel>(
    WaitingConfirmationViewModel::class.java
) {

    override val shouldShowToolbar: Boolean
        get() = false
    override val shouldShowBackButton: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentWaitingConfirmationBinding>(
            inflater, R.layout.fragment_waiting_confirmation, container, false
        )
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.composeView.setContent {
            WaitingConfirmationContent(viewModel) {
                navigator.dispatch(ShowCancellationDialog)
            }
        }
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.status.observe(viewLifecycleOwner, StatusObserver(this, 1))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the base view setup is complete before the waiting
        // state is requested.
        viewModel.loadWaitingState()
        navigator.reset()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
