package base

import android.app.AlertDialog
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.belronex.booking.presentation.BookingActivity
import core.Navigator
import event.Event
import uimodel.MessageModel
import uimodel.NavigationCommand

// Observers of a sheet page's events. The second argument of each is the page's slot it serves.

class DialogObserver(private val fragment: Fragment, private val slot: Int) : Observer<Event<MessageModel>> {
    override fun onChanged(value: Event<MessageModel>) {
        // A handled event yields null, so the dialog shows once even when observers run again.
        val message = value.contentIfNotHandled ?: return
        // A null message gives a dialog with a title only.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(message.title)
            .apply { message.message?.let { setMessage(it) } }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/** Shows what went wrong, as a short message. */
class ErrorObserver(private val fragment: Fragment, private val slot: Int) : Observer<Event<Int>> {
    override fun onChanged(value: Event<Int>) {
        // The event carries a string resource id, shown for the long duration.
        value.contentIfNotHandled?.let { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show() }
    }
}

/** Keeps the sheet fitted to the page while it loads and when it is done. */
class LoadingObserver(private val fragment: Fragment, private val slot: Int) : Observer<Boolean> {
    /**
     * The value is not read. Both the start and the end of loading refit the sheet, and nothing
     * happens outside BookingActivity.
     */
    override fun onChanged(value: Boolean) {
        (fragment.activity as? BookingActivity)?.updateSheetForFragment()
    }
}

class NavigationObserver(private val fragment: Fragment, private val slot: Int) : Observer<Event<NavigationCommand>> {
    override fun onChanged(value: Event<NavigationCommand>) {
        // Each command runs at most once, because handled events yield null.
        value.contentIfNotHandled?.let { Navigator.navigate(fragment.requireActivity(), it) }
    }
}

/** Offers to try a failed action again. */
class RetryObserver(private val fragment: Fragment, private val slot: Int) : Observer<Event<() -> Unit>> {
    override fun onChanged(value: Event<() -> Unit>) {
        // retry runs only from the positive button. Cancel drops it.
        val retry = value.contentIfNotHandled ?: return
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(com.beck.android.becktaxi.R.string.booking_retry_message)
            .setPositiveButton(com.beck.android.becktaxi.R.string.booking_retry) { _, _ -> retry() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

class ToastObserver(private val fragment: Fragment, private val slot: Int) : Observer<Event<Int>> {
    override fun onChanged(value: Event<Int>) {
        // Same as ErrorObserver but shown for the short duration.
        value.contentIfNotHandled?.let { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() }
    }
}

/** Sets the sheet up again for the page when the page asks for it (after it was restored). */
class SheetObserver(private val fragment: Fragment, private val slot: Int) : Observer<Event<Any>> {
    override fun onChanged(value: Event<Any>) {
        // The content's type does not matter, since it only signals. An event already handled
        // refits nothing.
        if (value.contentIfNotHandled != null) (fragment.activity as? BookingActivity)?.updateSheetForFragment()
    }
}
