/*
 * Draws the onboarding email step: one field bound to the view model's email and its error, and a
 * done button that calls next.
 */
package com.belronex.passengerapp.presentation.onboarding.presentation.email

import androidx.compose.runtime.Composable
import com.beck.android.becktaxi.R
import onboarding.OnboardingField
import onboarding.OnboardingStep
import onboardingemail.OnboardingEmailViewModel

@Composable
fun OnboardingEmailScreen(viewModel: OnboardingEmailViewModel) {
    OnboardingStep(R.string.onboarding_email_title, R.string.onboarding_done, viewModel::next) {
        OnboardingField(R.string.onboarding_email_label, viewModel.email, { viewModel.email = it }, viewModel.emailError)
    }
}
