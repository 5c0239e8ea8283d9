package cd

import android.app.Application
import com.beck.android.becktaxi.R
import javax.inject.Inject

class AddressNoCoverageOnOfferErrorViewModel @Inject constructor(application: Application) : AddressOnOfferViewModel(application) {

    override val title = R.string.address_no_coverage_on_offer_error_title
}
