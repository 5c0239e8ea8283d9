package app.booking

import event.Event

class FetchCompleteCallback(private val viewModel: BookingViewModel) : (Throwable?) -> Unit {
    /**
     * A non-null throwable means the job failed or was cancelled, so pendingCount is cleared
     * before it is posted.
     */
    override fun invoke(thrown: Throwable?) {
        if (null != thrown) {
            viewModel.pendingCount = null
        }
        viewModel.eventLiveData.postValue(Event(BookingEvent.FetchCompleted))
        viewModel.loadingLiveData.postValue(false)
        viewModel.pendingCountLiveData.postValue(viewModel.pendingCount)
    }
}
