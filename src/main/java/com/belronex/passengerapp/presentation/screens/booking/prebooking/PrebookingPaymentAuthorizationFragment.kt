/*
 * Runs the payment authorization step of a prebooking, with back navigation turned off. On
 * creation it loads the payment for the token in the navigation arguments. The view hosts
 * PaymentAuthorizationScreen in a Compose view inside a data-binding layout, and each resume
 * starts the pause countdown. Google Pay results are parsed and sent on success, or turned into an
 * error when cancelled, and results for other request codes go to the view model. Work launched
 * here runs in viewModelScope on the IO dispatcher, so it is not cancelled when the view goes
 * away.
 */
package com.belronex.passengerapp.presentation.screens.booking.prebooking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import bookingflow.PaymentAuthorizationArgs
import bookingflow.PaymentAuthorizationError
import bookingflow.PaymentAuthorizationFragment
import bookingflow.PaymentAuthorizationScreen
import bookingflow.PaymentAuthorizationViewModel
import com.beck.android.becktaxi.R
import com.google.android.gms.wallet.PaymentData
import databinding.PrebookingAuthorizationBinding
import designsystem.ScaffoldContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PrebookingPaymentAuthorizationFragment : PaymentAuthorizationFragment<PaymentAuthorizationViewModel>(PaymentAuthorizationViewModel::class.java) {

    override fun isBackNavigationEnabled(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the Google Pay request, result codes other than OK and CANCELED match no branch and
        // are ignored.
        if (requestCode == PaymentAuthorizationViewModel.GOOGLE_PAY_REQUEST) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A null intent, or one without payment data, sends nothing and leaves the
                    // state unchanged.
                    data?.let { intent ->
                        PaymentData.getFromIntent(intent)?.let { paymentData ->
                            viewModel.apply {
                                val paymentJson = paymentData.toJson()
                                // The JSON string is built on the calling thread, and only the
                                // sending runs on the IO dispatcher.
                                viewModelScope.launch(Dispatchers.IO) {
                                    sendPaymentData(this@apply, paymentJson)
                                }
                            }
                        }
                    }
                }

                // A cancelled Google Pay sheet shows the failed payment method change error and
                // clears the changing flag, so the user can try again.
                Activity.RESULT_CANCELED -> {
                    viewModel.apply {
                        uiState.update {
                            it.copy(error = PaymentAuthorizationError.CHANGING_PAYMENT_METHOD_FAILED)
                        }
                        isChangingPaymentMethod = false
                    }
                }
            }
        } else {
            // Any other result is handed over to the view model
            viewModel.apply {
                viewModelScope.launch(Dispatchers.IO) {
                    handleActivityResult(this@apply, requestCode, data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args by navArgs<PaymentAuthorizationArgs>()
        viewModel.apply {
            // Without a token no payment is loaded.
            args.token?.let { token ->
                viewModelScope.launch(Dispatchers.IO) {
                    loadPayment(this@apply, token)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<PrebookingAuthorizationBinding>(inflater, R.layout.fragment_prebooking_authorization, container, false)
        // Binding expressions follow the view's lifecycle rather than the fragment's, so they stop
        // updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.composeView.setContent {
            ScaffoldContent {
                PaymentAuthorizationScreen(
                    viewModel = viewModel,
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.apply {
            // This runs on every resume, including each return from Google Pay or another
            // activity.
            startPauseCountdown()
        }
    }
}
