package pairing.ui

import analytics.PairingAnalyticsEvent
import androidx.lifecycle.viewModelScope
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.trackAsync
import errors.InlineErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.StringResolver

/**
 * Tracks the action and checks that a destination is set. Without one, an inline error is shown;
 * with one, the offer submission is started unless one was already started.
 */
class PairOfferValidationAction(
    private val viewModel: PaymentViewModel,
) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            trackAsync(tracker, PairingAnalyticsEvent.CONFIRM_CLICKED)
            val description = destinationDescription.value
            // Posted on every click: null clears a previous error once a destination exists.
            inlineError.postValue(
                if (description != null) null else InlineErrorMessage(StringResolver.getString(viewModel, R.string.pair_pay_offer_inline_error_message)),
            )

            // The job reference guards against double submission; repeated clicks while it is set
            // launch nothing.
            if (description != null && pairOfferJob == null) {
                // Stored so later clicks see a submission has already started.
                pairOfferJob = viewModelScope.launch(Dispatchers.Main) { SubmitPairOfferJob(viewModel).run() }
            }
        }
    }
}
