package td

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The offer's pre-booking date sheet. */
class OfferDateViewModel @Inject constructor(application: Application) : BaseViewModel(application)
