package managecoupons

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

typealias BaseActivity<T> = account.AccountActivity<T>

/** The promo codes screen of the menu; its list page loads the codes. */
class ManageCouponsFlowViewModel @Inject constructor(application: Application) : BaseViewModel(application) {
    // Nothing to prepare here, since the list page loads the codes.
    fun start() = Unit
}
