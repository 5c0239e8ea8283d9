package me

import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledViewModel
import javax.inject.Inject

/** The prompt to rate the app on the Play Store. */
class PlayStoreRatingViewModel @Inject constructor(application: Application) : BaseViewModel(application), TitledViewModel {

    override val titleId = R.string.ride_tracking_play_store_rating_title
}
