/*
 * Hosts the coupon-management flow: it inflates a data-bound layout, binds this activity as
 * lifecycle owner and the base class's view model, shows the root view, and then starts the view
 * model.
 */
package com.belronex.passengerapp.presentation.coupon.presentation

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.beck.android.becktaxi.R
import databinding.ActivityManageCouponsFlowBinding
import managecoupons.BaseActivity
import managecoupons.ManageCouponsFlowViewModel

class ManageCouponsFlowActivity : BaseActivity<ManageCouponsFlowViewModel>(ManageCouponsFlowViewModel::class.java) {

    lateinit var binding: ActivityManageCouponsFlowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setContentView below attaches the root.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_manage_coupons_flow, null, false)
        binding.run {
            lifecycleOwner = this@ManageCouponsFlowActivity
            viewModel = this@ManageCouponsFlowActivity.viewModel
        }
        setContentView(binding.root)
        viewModel.start()
    }
}
