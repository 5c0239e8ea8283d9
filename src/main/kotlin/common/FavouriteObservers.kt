package common

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import event.Event

/**
 * Resolves strings through the application, not an activity.
 */
fun AndroidViewModel.getString(id: Int): String = getApplication<android.app.Application>().getString(id)

/** A page's outcome: an error's message is shown; without one the page is done and goes back. */
class OnErrorOrTerminateObserver(private val fragment: Fragment, private val tag: Int) : Observer<Event<String?>> {
    override fun onChanged(value: Event<String?>) {
        // An event that was already handled does nothing, so the page does not go back twice.
        if (value.hasBeenHandled) return
        val error = value.contentIfNotHandled
        // Null content means success, and the page goes back.
        if (error != null) Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_LONG).show()
        else fragment.findNavController().popBackStack()
    }
}
