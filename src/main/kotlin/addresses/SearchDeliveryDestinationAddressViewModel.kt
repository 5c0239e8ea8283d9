package addresses

import android.app.Application
import javax.inject.Inject

class SearchDeliveryDestinationAddressViewModel @Inject constructor(application: Application) : SearchAddressViewModel(application)
