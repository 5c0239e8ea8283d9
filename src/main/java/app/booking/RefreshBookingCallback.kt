/*
 * Acts as a job completion callback. Only when the job ended without error does it post a
 * location-resolved event, clear the ETA, show loading and start a new location update job.
 */
package app.booking

import androidx.lifecycle.viewModelScope
import event.Event
import kotlinx.coroutines.launch

class RefreshBookingCallback(private val viewModel: BookingViewModel, private val latitude: Double, private val longitude: Double, private val forceRefresh: Boolean) : (Throwable?) -> Unit {

    override fun invoke(thrown: Throwable?) {
        if (null == thrown) {
            viewModel.locationLiveData.postValue(Event(BookingEvent.LocationResolved))
            viewModel.etaMinutes = null
            viewModel.loadingLiveData.postValue(true)
            // Any earlier location job is cancelled before locationJob is overwritten, because
            // this field is the only reference kept to it.
            viewModel.locationJob?.cancel(null)
            val job = viewModel.viewModelScope.launch {
                LocationUpdateCoroutine(viewModel, latitude, longitude, forceRefresh).run()
            }
            viewModel.locationJob = job
            job.invokeOnCompletion(LocationUpdateCompleteCallback(viewModel))
        }
    }
}
