/*
 * Shows the onboarding email step as Compose content inside a fragment. The view model is read
 * when the content is composed, refreshed on each resume, and told once the view exists, and back
 * navigation is allowed from this step.
 */
package com.belronex.passengerapp.presentation.onboarding.presentation.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import onboardingemail.OnboardingEmailBaseFragment
import onboardingemail.OnboardingEmailViewModel
import theme.AppTheme

class OnboardingEmailFragment :
    OnboardingEmailBaseFragment<OnboardingEmailViewModel>(OnboardingEmailViewModel::class.java) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base class's view is not used, because the ComposeView built below is what this
        // method returns.
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val composeView = ComposeView(context)

        composeView.setContent {
            AppTheme {
                OnboardingEmailScreen(requireViewModel())
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        requireViewModel().refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView returns, so the view model is notified only once
        // the Compose view is in place.
        requireViewModel().onViewReady()
    }

    override fun allowsBack() = true
}
