package bookingflow

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import androidx.navigation.fragment.findNavController
import bookings.BookingRepository
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.google.android.gms.wallet.GooglePayActivity
import event.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import paymentauth.PAYMENT_AUTHORIZATION_RESULT
import uimodel.NavigationCommand
import javax.inject.Inject

enum class PaymentAuthorizationError { CHANGING_PAYMENT_METHOD_FAILED }

/** The bank's page that authorizes the payment, and the error shown above it. */
data class PaymentAuthorizationState(val authorizationUrl: String? = null, val error: PaymentAuthorizationError? = null)

/** The token of the payment to authorize: the address of the bank's page the server gave. */
data class PaymentAuthorizationArgs(val token: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PaymentAuthorizationArgs(bundle.getString("token"))
    }
}

/** A payment that the card's bank asks its holder to authorize on its page, or that Google Pay makes in place of the card. */
class PaymentAuthorizationViewModel @Inject constructor(application: Application, val bookings: BookingRepository) : BaseViewModel(application) {

    val uiState = MutableStateFlow(PaymentAuthorizationState())

    var isChangingPaymentMethod = false

    /** The bank's answer: true once it authorized the payment (or Google Pay paid in place of the card). */
    val authorized = MutableLiveData<Event<Boolean>>()

    private var countdown: Job? = null

    /** Without the bank's answer within a while of the page's last return, the payment is not authorized. */
    fun startPauseCountdown() {
        // Restarting cancels the previous countdown, so only the latest one can report a failure.
        countdown?.cancel()
        countdown = viewModelScope.launch {
            // 10 × 60 000 ms is 10 minutes.
            delay(AUTHORIZATION_TIMEOUT_MS)
            authorized.value = Event(false)
        }
    }

    /** Asks Google Pay for the payment; its answer comes back to the page with this request code. */
    fun onGooglePayClicked() {
        isChangingPaymentMethod = true
        // The answer comes back with GOOGLE_PAY_REQUEST as its request code.
        navigationEvents.value = Event(NavigationCommand.ForResult(Intent(getApplication(), GooglePayActivity::class.java), GOOGLE_PAY_REQUEST))
    }

    /** The bank's page sent the passenger back to the app, saying whether it authorized the payment. */
    fun onReturned(url: Uri) {
        // The countdown is cancelled so that the timeout cannot report false after this answer.
        countdown?.cancel()
        // Only a status of exactly "succeeded" counts. A missing or different status is false.
        authorized.value = Event(url.getQueryParameter("status") == "succeeded")
    }

    companion object {
        const val AUTHORIZATION_TIMEOUT_MS = 10 * 60_000L
        const val GOOGLE_PAY_REQUEST = 555
    }
}

/** A payment-authorization page: the bank's answer goes to the page before, which opened it. */
abstract class PaymentAuthorizationFragment<T : PaymentAuthorizationViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    open fun isBackNavigationEnabled() = true

    override fun allowsBack() = isBackNavigationEnabled()

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A redelivered answer is not taken again, so the page is never popped twice.
        viewModel.authorized.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { authorized ->
                findNavController().previousBackStackEntry?.savedStateHandle?.set(PAYMENT_AUTHORIZATION_RESULT, authorized)
                findNavController().popBackStack()
            }
        }
    }
}
