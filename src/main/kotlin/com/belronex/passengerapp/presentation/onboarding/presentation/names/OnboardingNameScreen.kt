/*
 * Draws the onboarding name step: first- and last-name fields, each writing straight back to the
 * view model and showing its own error, and a next button that calls next.
 */
package com.belronex.passengerapp.presentation.onboarding.presentation.names

import androidx.compose.runtime.Composable
import com.beck.android.becktaxi.R
import onboarding.OnboardingField
import onboarding.OnboardingStep
import onboardingname.OnboardingNameViewModel

@Composable
fun OnboardingNameScreen(viewModel: OnboardingNameViewModel) {
    OnboardingStep(R.string.onboarding_name_title, R.string.onboarding_next, viewModel::next) {
        OnboardingField(R.string.onboarding_first_name, viewModel.firstName, { viewModel.firstName = it }, viewModel.firstNameError)
        OnboardingField(R.string.onboarding_last_name, viewModel.lastName, { viewModel.lastName = it }, viewModel.lastNameError)
    }
}
