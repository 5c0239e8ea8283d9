package prebooking

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The pre-booking edit's flight-number page. */
class EditPrebookingConfirmationFlightTrackerViewModel @Inject constructor(application: Application) : BaseViewModel(application)
