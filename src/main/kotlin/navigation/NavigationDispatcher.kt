package navigation

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import event.Event
import javax.inject.Inject

/** Hands a view model's navigation to the screen's nav controller: a destination and its arguments. */
class NavigationDispatcher @Inject constructor() {
    val destinations = MutableLiveData<Event<Pair<Int, Bundle?>>>()

    fun navigate(destination: Int, arguments: Bundle? = null) {
        // Setting value must happen on the main thread; the Event makes each navigation happen
        // once.
        destinations.value = Event(destination to arguments)
    }
}
