package booking

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/**
 * The booking screen's view model, shared by the screen and the pages of its bottom sheet.
 */
class BookingViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    fun stopTracking() {
    }
}
