/*
 * Settings screen: onCreate inflates activity_settings, ties the binding to this activity and
 * SettingsViewModel, shows the root view, then calls initialize on the view model.
 */
package com.belronex.passengerapp.presentation.screens.settings

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import bindings.SettingsBinding
import com.beck.android.becktaxi.R
import settings.BaseSettingsActivity
import settings.SettingsViewModel

class SettingsActivity : BaseSettingsActivity<SettingsViewModel>() {
    lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and not attached; setContentView below attaches
        // its root.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_settings, null, false)
        binding.apply {
            lifecycleOwner = this@SettingsActivity
            vm = viewModel
        }
        setContentView(binding.root)
        viewModel.initialize()
    }
}
