package com.belronex.booking.presentation.pairing.finalization

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

class PairingFinalizationViewModel @Inject constructor(application: Application) : BaseViewModel(application)
