/*
 * Builds the add-card screen from a data-bound layout tied to the inherited view model, starts
 * that view model loading, and hands activity results down to the fragment inside the layout's nav
 * host.
 */
package com.belronex.passengerapp.presentation.payments.presentation

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.beck.android.becktaxi.R
import et.BaseActivity
import sp.ActivityAddCardFlowBinding
import xs.AddCardFlowViewModel

class AddCardFlowActivity : BaseActivity<AddCardFlowViewModel>(AddCardFlowViewModel::class.java) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<ActivityAddCardFlowBinding>(
            layoutInflater,
            R.layout.activity_add_card_flow,
            null,
            false
        )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setContentView(binding.root)
        viewModel.load()
    }

    // Passes the result on to the first fragment of the nav host
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every link is null-safe, so a missing nav host or an empty child list drops the result
        // silently; only the child at index 0 receives it, never any later one.
        supportFragmentManager.findFragmentById(R.id.activity_add_card_flow_nav_host)?.childFragmentManager?.fragments?.getOrNull(0)
            ?.onActivityResult(requestCode, resultCode, data)   // forward to Fragment.onActivityResult
    }
}
