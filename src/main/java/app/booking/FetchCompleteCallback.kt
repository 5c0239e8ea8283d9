package app.booking

import event.Event

class FetchCompleteCallback(private val viewModel: BookingViewModel) : (Throwable?) -> Unit {
    /**
     * A non-null throwable means the job failed or was cancelled, so etaMinutes is cleared
     * before it is posted.
     */
    override fun invoke(thrown: Throwable?) {
        if (null != thrown) {
            viewModel.etaMinutes = null
        }
        viewModel.eventLiveData.postValue(Event(BookingEvent.FetchCompleted))
        viewModel.loadingLiveData.postValue(false)
        viewModel.etaMinutesLiveData.postValue(viewModel.etaMinutes)
    }
}
