package addresses

import android.app.Application
import javax.inject.Inject

class SearchPrebookingConfirmationDestinationAddressViewModel @Inject constructor(application: Application) : SearchAddressViewModel(application)
