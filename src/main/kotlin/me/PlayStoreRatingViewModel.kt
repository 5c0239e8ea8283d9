package me

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import ridetrackingcontent.TitledViewModel
import uimodel.NavigationCommand
import javax.inject.Inject

/** The prompt to rate the app on the Play Store. */
class PlayStoreRatingViewModel @Inject constructor(application: Application) : BaseViewModel(application), TitledViewModel {

    override val titleId = R.string.ride_tracking_play_store_rating_title

    /** Opens the app's page in the store. */
    fun onRateClicked() {
        // The market scheme asks for the store's page of the package named here, so each build
        // opens the page of its own package name.
        val page = Uri.parse("market://details?id=${getApplication<Application>().packageName}")
        navigationEvents.value = Event(NavigationCommand.OpenIntent(Intent(Intent.ACTION_VIEW, page)))
    }
}
