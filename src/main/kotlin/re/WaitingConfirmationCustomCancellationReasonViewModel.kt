package re

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** A reason of one's own for cancelling while the booking awaits confirmation. */
class WaitingConfirmationCustomCancellationReasonViewModel @Inject constructor(application: Application) : BaseViewModel(application)
