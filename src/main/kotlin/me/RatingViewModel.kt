package me

import android.app.Application
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.viewModelScope
import app.navigation.RatingNavTask
import app.navigation.TipNavTask
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import configuration.ConfigurationRepository
import event.Event
import kotlinx.coroutines.launch
import result.RequestResult
import ridetrackingcontent.TitledViewModel
import uimodel.MessageModel
import app.navigation.BookingViewModel as Navigator

/**
 * Rates a finished ride on the server. Then the tip page follows, where tips are offered (else the
 * pickup page), and five stars also bring the prompt to rate the app in the store.
 */
abstract class RatingViewModel(
    application: Application,
    private val bookings: BookingRepository,
    private val configuration: ConfigurationRepository,
    private val navigator: Navigator,
) : BaseViewModel(application), TitledViewModel {

    override val titleId = R.string.ride_tracking_rating_title

    /** The booking rated: the one the page was opened for, else the ride just followed. */
    var bookingId: String? = null

    val stars = mutableIntStateOf(0)

    fun onSubmit() {
        viewModelScope.launch {
            // With no booking set and no ride followed there is nothing to rate, so the submit
            // does nothing.
            val id = bookingId ?: bookings.ride()?.id ?: return@launch
            // stars starts at 0, so a submit before any pick sends 0.
            if (bookings.rate(id, stars.intValue) is RequestResult.FailureResult) {
                dialogEvents.value = Event(MessageModel(R.string.ride_tracking_rating_failed))
                return@launch
            }
            // Runs only after a successful rating; a failure shows its message and leaves the page
            // as it is.
            navigator.post(if (configuration.isTipsDisabled()) Runnable(navigator::backToPickup) else TipNavTask(navigator, id, 0))
            // Only exactly MAX_STARS stars post the store prompt, after the tip or pickup task.
            if (stars.intValue == MAX_STARS) navigator.post(RatingNavTask(navigator, 1))
        }
    }

    companion object {
        const val MAX_STARS = 5
    }
}
