/*
 * Hosts the delivery order screen as Compose content driven by DeliveryOrderViewModel. The order
 * is observed and loaded once the view exists. Every resume refreshes the view model. A successful
 * Google Pay result goes back to the view model as a JSON token.
 */
package com.belronex.booking.presentation.delivery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelStore
import deliverybase.BaseDeliveryFragment
import com.google.android.gms.wallet.PaymentData
import deliveryorderui.DeliveryOrderContent
import deliveryorder.DeliveryOrderObserver
import deliveryorder.DeliveryOrderViewModel

class DeliveryOrderFragment :
    BaseDeliveryFragment<DeliveryOrderViewModel>(DeliveryOrderViewModel::class.java) {

    override fun getDividerHeight(): Int? = 16

    /**
     * Points the base at the host activity's ViewModelStore instead of this fragment's own.
     */
    override fun getActivityViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Google Pay payment data request
            DeliveryOrderViewModel.GOOGLE_PAY_REQUEST -> {
                // A cancelled result or a missing intent is dropped silently, so only RESULT_OK
                // with data leads to a token submission.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    PaymentData.getFromIntent(data)?.let {
                        viewModel.submitGooglePayToken(it.toJson())
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base is ignored, and the fragment's view is always the
        // ComposeView built below.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                DeliveryOrderContent(viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed rather than
        // when the fragment is.
        viewModel.order.observe(viewLifecycleOwner, DeliveryOrderObserver(this, 0))
        viewModel.loadOrder()
    }
}
