package deliverypayment

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

/** The delivery's payment-method list. */
class DeliveryPaymentMethodListViewModel @Inject constructor(application: Application) : BaseViewModel(application)
