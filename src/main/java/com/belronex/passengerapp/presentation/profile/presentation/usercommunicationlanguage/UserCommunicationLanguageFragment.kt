/*
 * Shows a Compose screen for the user's communication language over the fragment's view model,
 * loading languages each time the view is created and refreshing on every resume, with back
 * navigation allowed.
 */
package com.belronex.passengerapp.presentation.profile.presentation.usercommunicationlanguage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import lt.BaseFragment
import lt.UserCommunicationLanguageScreen
import lt.UserCommunicationLanguageViewModel

class UserCommunicationLanguageFragment :
    BaseFragment<UserCommunicationLanguageViewModel>(UserCommunicationLanguageViewModel::class.java) {

    override fun allowsBack() = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs on every onCreateView, so a view recreated from the back stack reloads; onResume
        // then also calls refresh, so both run on first display.
        viewModel.loadLanguages()
        return ComposeView(requireContext()).apply {
            setContent {
                UserCommunicationLanguageScreen(viewModel)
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
