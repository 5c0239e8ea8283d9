package com.belronex.booking.presentation.offer

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The offer screen's own view model, until the offer's vehicles and prices are joined. */
class OfferFragmentViewModel @Inject constructor(application: Application) : BaseViewModel(application)
