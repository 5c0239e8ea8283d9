package com.belronex.passengerapp.presentation.screens.booking.prebooking

import android.content.Intent
import bookingflow.PaymentAuthorizationError
import bookingflow.PaymentAuthorizationViewModel
import kotlinx.coroutines.flow.update

// What the pre-booking's payment-authorization page hands its view model.

/** The payment to authorize: its token is the address of the bank's page. */
suspend fun loadPayment(viewModel: PaymentAuthorizationViewModel, token: String) =
    viewModel.uiState.update { it.copy(authorizationUrl = token) }

/**
 * A Google Pay payment offered in place of the card: the server takes a pre-booking's payment
 * by card only, so the method is not changed and the card's authorization goes on.
 */
suspend fun sendPaymentData(viewModel: PaymentAuthorizationViewModel, paymentJson: String) {
    viewModel.isChangingPaymentMethod = false
    viewModel.uiState.update { it.copy(error = PaymentAuthorizationError.CHANGING_PAYMENT_METHOD_FAILED) }
}

/** No other screen that this page starts answers it: nothing to hand on. */
suspend fun handleActivityResult(viewModel: PaymentAuthorizationViewModel, requestCode: Int, data: Intent?) = Unit
