package com.belronex.passengerapp.presentation.screens.booking.prebooking

import android.content.Intent
import bookingflow.PaymentAuthorizationViewModel
import event.Event
import kotlinx.coroutines.flow.update

// What the pre-booking's payment-authorization page hands its view model.

/** The payment to authorize: its token is the address of the bank's page. */
suspend fun loadPayment(viewModel: PaymentAuthorizationViewModel, token: String) =
    viewModel.uiState.update { it.copy(authorizationUrl = token) }

/** A Google Pay payment in place of the card: the page before makes the pre-booking again, paid with it. */
suspend fun sendPaymentData(viewModel: PaymentAuthorizationViewModel, paymentJson: String) {
    // Clears the method change before the draft is saved with the Google Pay JSON as its payment
    // token.
    viewModel.isChangingPaymentMethod = false
    viewModel.bookings.save(viewModel.bookings.draft.copy(paymentToken = paymentJson))
    // postValue, so this may run off the main thread; observers see it on a later main-thread
    // pass.
    viewModel.authorized.postValue(Event(true))
}

/** No other screen that this page starts answers it: nothing to hand on. */
suspend fun handleActivityResult(viewModel: PaymentAuthorizationViewModel, requestCode: Int, data: Intent?) = Unit
