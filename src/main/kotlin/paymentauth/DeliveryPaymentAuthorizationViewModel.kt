/*
 * The delivery authorization screen's view model; it adds nothing to BaseViewModel.
 */
package paymentauth

import android.app.Application
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

class DeliveryPaymentAuthorizationViewModel @Inject constructor(application: Application) : BaseViewModel(application)
