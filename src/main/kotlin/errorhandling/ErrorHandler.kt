package errorhandling

import androidx.lifecycle.MutableLiveData
import event.Event
import javax.inject.Inject

/** Where a screen's view models report a failed request; the screen shows the message. */
class ErrorHandler @Inject constructor() {
    val errors = MutableLiveData<Event<String>>()

    fun handle(error: Throwable?) {
        // postValue, so a report may come from any thread. A null error or message posts an empty
        // string.
        errors.postValue(Event(error?.message.orEmpty()))
    }
}
