package com.belronex.booking.presentation.offer.coupon

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The offer's promo-code page. */
class OfferCouponListViewModel @Inject constructor(application: Application) : BaseViewModel(application)
