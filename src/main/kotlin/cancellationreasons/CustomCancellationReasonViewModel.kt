package cancellationreasons

import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledViewModel
import javax.inject.Inject

/** A reason of one's own for cancelling a prebooking. */
class CustomCancellationReasonViewModel @Inject constructor(application: Application) : BaseViewModel(application), TitledViewModel {

    override val titleId = R.string.ride_tracking_custom_cancellation_reason_title
}
