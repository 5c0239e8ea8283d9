/*
 * A full-screen post-trip tip screen whose data-bound layout hosts a Compose view that renders
 * TipPostTripScreen from TipPostTripViewModel. On creation it marks the view model as loading and
 * loads state for the trip ID from the navigation arguments. Google Pay results come back through
 * onActivityResult. A successful result sends the payment data JSON to the view model, and a
 * cancelled one clears the pending-payment flag. onPause tells the view model that the screen was
 * paused.
 */
package com.belronex.passengerapp.presentation.screens.tipPostTrip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import bindings.TipPostTripBinding
import com.beck.android.becktaxi.R
import com.google.android.gms.wallet.PaymentData
import kotlinx.coroutines.flow.update
import tippost.BaseComposeFragment
import tippost.TipPostTripArgs
import tippost.TipPostTripScreen
import tippost.TipPostTripViewModel

class TipPostTripFragment :
    BaseComposeFragment<TipPostTripViewModel>(TipPostTripViewModel::class.java) {

    override fun isFullScreen(): Boolean = true

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google Pay payment data request is handled here.
        when (requestCode) {
            // Google Pay payment data request
            TipPostTripViewModel.GOOGLE_PAY_REQUEST -> {
                // Other result codes fall through and leave isPaymentPending unchanged. So does an
                // OK result whose data is null or holds no PaymentData.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let(::handlePaymentSuccess)
                        }
                    }

                    Activity.RESULT_CANCELED -> {
                        viewModel.state.update { it.copy(isPaymentPending = false) }
                    }
                }
            }
        }
    }

    private fun handlePaymentSuccess(paymentData: PaymentData) {
        // toJson turns the PaymentData into the JSON string that postGooglePayToken receives.
        viewModel.postGooglePayToken(paymentData.toJson())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is discarded; the data-bound root built below is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: TipPostTripBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_tip_post_trip, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        val args: TipPostTripArgs by navArgs()

        // Loading is set before the load starts, so the screen begins in its loading state.
        viewModel.setLoading(true)
        viewModel.loadTipPostTripState(args.tripId)

        binding.composeView.setContent {
            TipPostTripScreen(viewModel)
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.onScreenPaused()
    }

    companion object {
        const val COMPOSE_KEY = 0
    }
}
