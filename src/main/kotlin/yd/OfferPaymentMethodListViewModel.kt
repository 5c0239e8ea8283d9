package yd

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The offer's payment-method list. */
class OfferPaymentMethodListViewModel @Inject constructor(application: Application) : BaseViewModel(application)
