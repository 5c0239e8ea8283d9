package vd

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The offer's flight-number page. */
class FlightTrackerViewModel @Inject constructor(application: Application) : BaseViewModel(application)
