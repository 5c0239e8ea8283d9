package addresses

import android.app.Application
import javax.inject.Inject

class SearchDeliveryPickupAddressViewModel @Inject constructor(application: Application) : SearchAddressViewModel(application)
