package cd

import android.app.Application
import com.beck.android.becktaxi.R
import javax.inject.Inject

class AddressForOfferViewModel @Inject constructor(application: Application) : AddressOnOfferViewModel(application) {

    override val title = R.string.address_for_offer_title
}
