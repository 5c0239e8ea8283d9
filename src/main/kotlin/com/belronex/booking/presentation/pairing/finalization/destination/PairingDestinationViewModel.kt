package com.belronex.booking.presentation.pairing.finalization.destination

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

class PairingDestinationViewModel @Inject constructor(application: Application) : BaseViewModel(application)
