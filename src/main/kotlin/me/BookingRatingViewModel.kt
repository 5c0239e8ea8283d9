package me

import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledViewModel
import javax.inject.Inject

/** Rating of one booking; the screen sets the booking from its navigation argument. */
class BookingRatingViewModel @Inject constructor(application: Application) : BaseViewModel(application), TitledViewModel {

    override val titleId = R.string.ride_tracking_rating_title

    var bookingId: String? = null
}
