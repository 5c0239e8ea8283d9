package com.belronex.booking.presentation.offer.customfields

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The offer's custom-field dialog. */
class CustomFieldViewModel @Inject constructor(application: Application) : BaseViewModel(application)
