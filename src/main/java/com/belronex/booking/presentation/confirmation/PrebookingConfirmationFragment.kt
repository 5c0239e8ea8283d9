/*
 * Shows the prebooking confirmation screen in Compose without the toolbar. The screen gets the
 * view model and a callback object bound to this fragment. Data loads once per view creation in
 * onViewCreated. The view model is also told about every resume, and the first resume comes after
 * that first load.
 */
package com.belronex.booking.presentation.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import prebooking.PrebookingConfirmationViewModel
import screens.PrebookingConfirmationScreen
import shared.BaseDeliveryFragment

internal class PrebookingConfirmationFragment :
    BaseDeliveryFragment<PrebookingConfirmationViewModel>(PrebookingConfirmationViewModel::class.java) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                PrebookingConfirmationScreen(
                    viewModel,
                    remember(this@PrebookingConfirmationFragment) {
                        PrebookingConfirmationCallback(this@PrebookingConfirmationFragment)
                    }
                )
            }
        }
    }

    /**
     * Reports false to the base class.
     */
    override fun showsToolbar(): Boolean =
        false

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, unlike loadData which runs
        // once per view.
        viewModel.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the base class finishes its view setup first.
        viewModel.loadData()
    }
}
