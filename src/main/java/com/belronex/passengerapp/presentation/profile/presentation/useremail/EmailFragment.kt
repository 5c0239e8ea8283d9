/*
 * Shows the user's email in a Compose screen over the fragment's view model, loading the email
 * each time the view is created and refreshing on every resume, with back navigation allowed.
 */
package com.belronex.passengerapp.presentation.profile.presentation.useremail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import mt.BaseFragment
import mt.EmailScreen
import mt.EmailViewModel

class EmailFragment : BaseFragment<EmailViewModel>(EmailViewModel::class.java) {

    override fun allowsBack() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Called once per created view, before the screen is composed; refresh in onResume
        // follows, so both run when the fragment first appears.
        viewModel.loadEmail()
        return ComposeView(requireContext()).apply {
            setContent {
                EmailScreen(viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    companion object {
        const val CONTENT_KEY = 0
    }
}
