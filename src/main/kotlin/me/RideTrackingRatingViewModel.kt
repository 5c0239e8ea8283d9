package me

import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledViewModel
import javax.inject.Inject

/** Rating of the ride just tracked. */
class RideTrackingRatingViewModel @Inject constructor(application: Application) : BaseViewModel(application), TitledViewModel {

    override val titleId = R.string.ride_tracking_rating_title
}
