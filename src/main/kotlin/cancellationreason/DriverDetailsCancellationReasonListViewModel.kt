package cancellationreason

import android.app.Application
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import ridetrackingcontent.TitledViewModel
import javax.inject.Inject

/** The reasons offered for cancelling a ride whose driver is on the way. */
class DriverDetailsCancellationReasonListViewModel @Inject constructor(application: Application) : BaseViewModel(application), TitledViewModel {

    override val titleId = R.string.ride_tracking_cancellation_reasons_title
}
