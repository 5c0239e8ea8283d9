package com.belronex.booking.presentation.pairing.infoselection

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

class PairingInfoSelectionViewModel @Inject constructor(application: Application) : BaseViewModel(application)
