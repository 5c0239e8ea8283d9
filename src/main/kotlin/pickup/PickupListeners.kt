package pickup

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.beck.android.becktaxi.R
import com.belronex.booking.presentation.BookingActivity
import com.belronex.booking.presentation.pickupaddress.PickupAddressFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The pickup is confirmed: the sheet opens on the destination search. */
internal fun PickupAddressFragment.openDestinationSearch() {
    // Set before the content changes, so anything the change triggers already sees DESTINATION.
    viewModel.mode = PickupAddressViewModel.Mode.DESTINATION
    // The full list shows at once rather than waiting for the sheet to settle.
    viewModel.sheetContent.value = PickupAddressViewModel.SheetContent.FULL
    (activity as? BookingActivity)?.bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_EXPANDED
}

/** A tap on the page's top opens the sheet. */
internal class PickupButtonClickListener(private val fragment: PickupAddressFragment) : View.OnClickListener {
    /**
     * Does nothing when the host is not a BookingActivity or it has no sheet behaviour.
     */
    override fun onClick(v: View) {
        (fragment.activity as? BookingActivity)?.bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Scrolling the sheet puts the keyboard away. */
object PickupScrollListener : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only vertical movement puts the keyboard away; a sideways scroll keeps it.
        if (scrollY == oldScrollY) return
        ContextCompat.getSystemService(v.context, InputMethodManager::class.java)?.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

/** Shows the summary or the full list, as the sheet's drag decided. */
internal class SheetStateObserver(private val fragment: PickupAddressFragment) : Observer<PickupAddressViewModel.SheetContent> {
    override fun onChanged(value: PickupAddressViewModel.SheetContent) {
        // The listener can fire after the view is gone, and then nothing is shown.
        val view = fragment.view ?: return
        val full = value == PickupAddressViewModel.SheetContent.FULL
        // Exactly one of the two views is visible at any time.
        view.findViewById<View>(R.id.full_compose_view).visibility = if (full) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.summary_compose_view).visibility = if (full) View.GONE else View.VISIBLE
    }
}
