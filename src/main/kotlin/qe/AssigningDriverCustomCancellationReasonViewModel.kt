package qe

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** A reason of one's own for cancelling while a driver is being assigned. */
class AssigningDriverCustomCancellationReasonViewModel @Inject constructor(application: Application) : BaseViewModel(application)
