/*
 * Holds the after-ride tip page's state and carries out its actions: it loads presets and
 * currency, sets the amount, starts Google Pay and posts the returned token with the tip.
 * loadTipPostTripState must run first because it sets the trip id, without which
 * postGooglePayToken does nothing. The amount is shared with TipChoice, which is read at load and
 * written on pause, so a chosen amount outlives leaving the page.
 */
package tippost

import android.app.Application
import android.content.Intent
import androidx.lifecycle.viewModelScope
import bookings.BookingRepository
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.google.android.gms.wallet.GooglePayActivity
import configuration.ConfigurationRepository
import event.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.RequestResult
import tip.TipChoice
import uimodel.MessageModel
import uimodel.NavigationCommand
import uimodel.SnackbarModel
import javax.inject.Inject
import app.navigation.BookingViewModel as Navigator

/**
 * The tip after the ride: an amount offered or typed, paid with Google Pay. The tip reaches the
 * server only with a payment; then the sheet returns to the pickup.
 */
class TipPostTripViewModel @Inject constructor(
    application: Application,
    private val bookings: BookingRepository,
    val configuration: ConfigurationRepository,
    private val choice: TipChoice,
    private val navigator: Navigator,
) : BaseViewModel(application) {

    val state = MutableStateFlow(TipPostTripState())

    /**
     * Set only by loadTipPostTripState; while null, postGooglePayToken returns without a request.
     */
    private var tripId: String? = null

    fun setLoading(loading: Boolean) = state.update { it.copy(isLoading = loading) }

    fun loadTipPostTripState(tripId: String) {
        this.tripId = tripId
        viewModelScope.launch {
            // A failed preset request gives an empty list rather than an error, so the page still
            // opens with only the typed-amount option.
            val presets = (configuration.getTipPresets() as? RequestResult.ResultSuccess)?.value.orEmpty()
            val currencyCode = configuration.getCurrencyCode()
            // An amount already in the state wins over the saved choice, so a reload never
            // overwrites what was picked in this session.
            state.update { it.copy(isLoading = false, currencyCode = currencyCode, presets = presets, amount = it.amount ?: choice.amount) }
        }
    }

    fun onAmountChosen(amount: Double) = state.update { it.copy(amount = amount) }

    /** Asks Google Pay for the payment; its answer comes back to the page with this request code. */
    fun onPayClicked() {
        // isPaymentPending is set before the launch and is cleared only in postGooglePayToken, on
        // either outcome.
        state.update { it.copy(isPaymentPending = true) }
        navigationEvents.value = Event(NavigationCommand.ForResult(Intent(getApplication(), GooglePayActivity::class.java), GOOGLE_PAY_REQUEST))
    }

    fun postGooglePayToken(paymentData: String) {
        // Without a trip id or an amount, the token is dropped and nothing is sent.
        val tripId = tripId ?: return
        val amount = state.value.amount ?: return
        viewModelScope.launch {
            if (bookings.payTip(tripId, amount, paymentData) is RequestResult.ResultSuccess) {
                state.update { it.copy(isPaymentPending = false, amount = null) }
                // Clearing TipChoice as well as the state keeps a paid amount from being offered
                // again when the page next loads.
                choice.amount = null
                snackbarEvents.value = Event(SnackbarModel(R.string.tip_post_trip_thanks))
                navigator.post(navigator::backToPickup)
            } else {
                // On failure the amount is kept, so Pay is enabled again for another try.
                state.update { it.copy(isPaymentPending = false) }
                dialogEvents.value = Event(MessageModel(R.string.tip_post_trip_failed))
            }
        }
    }

    fun onNoTipClicked() {
        // TipChoice is not touched here.
        state.update { it.copy(amount = null) }
        navigator.post(navigator::backToPickup)
    }

    /** The amount chosen so far is kept for when the page comes back. */
    fun onScreenPaused() {
        choice.amount = state.value.amount
    }

    companion object {
        const val GOOGLE_PAY_REQUEST = 555
    }
}

/**
 * The defaults describe the page before loading: no currency, no presets, no amount and no payment
 * under way.
 */
data class TipPostTripState(
    val isLoading: Boolean = false,
    val currencyCode: String = "",
    val presets: List<Double> = emptyList(),
    val amount: Double? = null,
    val isPaymentPending: Boolean = false,
)
