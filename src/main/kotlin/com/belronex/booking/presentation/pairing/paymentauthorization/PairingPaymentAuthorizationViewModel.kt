/*
 * Gives the pair-and-pay authorization screen a view model that adds nothing to BaseViewModel.
 */
package com.belronex.booking.presentation.pairing.paymentauthorization

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

class PairingPaymentAuthorizationViewModel @Inject constructor(application: Application) : BaseViewModel(application)
