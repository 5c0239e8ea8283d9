package addresses

import android.app.Application
import javax.inject.Inject

class SearchPrebookingConfirmationPickupAddressViewModel @Inject constructor(application: Application) : SearchAddressViewModel(application)
