package com.belronex.booking.presentation.pairing.finalization.payment

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The pair-&-pay offer's payment-method list. */
class PairingFinalizationPaymentMethodListViewModel @Inject constructor(application: Application) : BaseViewModel(application)
