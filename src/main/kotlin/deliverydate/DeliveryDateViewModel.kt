package deliverydate

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The delivery's date sheet. */
class DeliveryDateViewModel @Inject constructor(application: Application) : BaseViewModel(application)
