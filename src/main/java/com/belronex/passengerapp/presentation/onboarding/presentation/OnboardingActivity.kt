/*
 * Inflates the onboarding layout with data binding, links it to the view model and this activity's
 * lifecycle, and then starts the view model on every onCreate, including after recreation.
 */
package com.belronex.passengerapp.presentation.onboarding.presentation

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.beck.android.becktaxi.R
import databinding.ActivityOnboardingBinding
import onboarding.OnboardingBaseActivity
import onboarding.OnboardingViewModel

class OnboardingActivity : OnboardingBaseActivity<OnboardingViewModel>(OnboardingViewModel::class.java) {
    lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null parent and false attach flag return an unattached root, which setContentView
        // then installs.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_onboarding,
            null,
            false,
        )
        // Setting the lifecycle owner lets LiveData-backed expressions in the layout update while
        // the activity is active.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        setContentView(binding.root)
        viewModel.start()
    }
}
