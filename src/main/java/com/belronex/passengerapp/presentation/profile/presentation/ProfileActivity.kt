/*
 * Shows the profile screen by inflating a data-bound layout, binding this activity as lifecycle
 * owner along with the inherited view model, and calling load() after the root is set as content.
 */
package com.belronex.passengerapp.presentation.profile.presentation

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.beck.android.becktaxi.R
import kt.BaseActivity
import kt.ProfileViewModel
import sp.ActivityProfileBinding

class ProfileActivity : BaseActivity<ProfileViewModel>(ProfileViewModel::class.java) {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_profile, null, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setContentView(binding.root)
        viewModel.load()
    }
}
