/*
 * Builds the manage-payment-methods screen from a data-bound layout tied to the inherited view
 * model, calls load() once the layout is shown, and passes activity results on to a fragment
 * inside the layout's nav host.
 */
package com.belronex.passengerapp.presentation.payments.presentation

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.beck.android.becktaxi.R
import et.BaseFlowActivity
import sp.ActivityManagePaymentMethodsFlowBinding
import xs.ManagePaymentMethodsFlowViewModel

class ManagePaymentMethodsFlowActivity :
    BaseFlowActivity<ManagePaymentMethodsFlowViewModel>(ManagePaymentMethodsFlowViewModel::class.java) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, so the root only joins the window through
        // setContentView below.
        val binding = DataBindingUtil.inflate<ActivityManagePaymentMethodsFlowBinding>(
            layoutInflater,
            R.layout.activity_manage_payment_methods_flow,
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
        // If the nav host cannot be found or holds no child fragments, the chain yields null and
        // nothing is forwarded; only the child at index 0 gets the result.
        supportFragmentManager.findFragmentById(R.id.activity_manage_payment_methods_flow_nav_host)?.childFragmentManager?.fragments?.getOrNull(0)
            ?.onActivityResult(requestCode, resultCode, data)   // forward to Fragment.onActivityResult
    }
}
