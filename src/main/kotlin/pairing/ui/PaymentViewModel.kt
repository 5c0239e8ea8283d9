/*
 * Holds the pair-&-pay offer for its page: the booking id and destination as plain fields, and the
 * paying card and formatted price as LiveData. refresh reloads the payment card, then runs
 * FetchCurrentBookingJob. Each action event from cardActions triggers refresh through an observer
 * that lives from init until onCleared. refreshPairOffer prices the ride only once both bookingId
 * and destination are set. After the bank's page, onPaymentAuthorized either runs
 * PairOfferValidationAction or shows a refusal.
 */
package pairing.ui

import analytics.AnalyticsTrackerImpl
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.navigation.BookingViewModel
import app.navigation.PairingDestinationNavTask
import app.navigation.PairingInfoNavTask
import cards.CardsRepository
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.presentation.base.BaseViewModel
import creditcardactions.CreditCardActionsViewModel
import errors.InlineErrorMessage
import event.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pairing.PairingRepository
import formatting.PriceFormatterImpl
import result.RequestResult
import tracking.ActionFlow
import uimodel.MessageModel
import javax.inject.Inject

/**
 * The pair-&-pay offer: the destination and the card that pays, the price from the paired car to
 * the destination, and the ride started on confirmation. A card the bank asks to authorize is
 * tried again once authorized.
 */
class PaymentViewModel @Inject constructor(
    application: Application,
    val pairingBookingRepository: PairingRepository,
    private val cards: CardsRepository,
    private val cardActions: CreditCardActionsViewModel,
    private val prices: PriceFormatterImpl,
    val navigator: BookingViewModel,
    tracker: AnalyticsTrackerImpl,
) : BaseViewModel(application) {

    val tracker: ActionFlow = tracker

    /**
     * While either this or destination is null, refreshPairOffer returns without touching price,
     * so any earlier price stays shown.
     */
    var bookingId: String? = null
    var destination: DomainAddress? = null
    val destinationDescription = MutableLiveData<String?>()
    val inlineError = MutableLiveData<InlineErrorMessage?>()
    /**
     * SubmitPairOfferJob sets this back to null when it ends, whether the ride started or was
     * refused.
     */
    var pairOfferJob: Job? = null

    val card = MutableLiveData<DomainCard?>()
    val price = MutableLiveData<String?>()

    /** The bank's authorization page to open, with the address it returns to. */
    val authorization = MutableLiveData<Event<String>>()

    val loadCurrentBooking: suspend () -> Unit = { FetchAddressJob(this).run() }

    /** Leaves the pairing, back to where it began. */
    val onDismiss: () -> Unit = { navigator.post(PairingInfoNavTask(navigator, 0)) }

    private val cardChanged = Observer<Event<String>> { refresh() }

    init {
        // Each card action event refreshes the card and the booking. observeForever has no
        // lifecycle owner, so the observer must be removed in onCleared.
        cardActions.actions.observeForever(cardChanged)
    }

    override fun onCleared() = cardActions.actions.removeObserver(cardChanged)

    fun refresh() {
        viewModelScope.launch {
            // A failed read sets card to null, which replaces any card shown before.
            card.value = (cards.paymentCard() as? RequestResult.ResultSuccess)?.value
            FetchCurrentBookingJob(this@PaymentViewModel).run()
        }
    }

    suspend fun refreshPairOffer() {
        val pairingId = bookingId ?: return
        val to = destination ?: return
        val offer = (pairingBookingRepository.offer(pairingId, to) as? RequestResult.ResultSuccess)?.value
        // A failed offer read also clears the price.
        price.value = offer?.let { prices.format(it, "") }
    }

    fun openDestination() = navigator.post(PairingDestinationNavTask(navigator, 2))

    fun openPaymentMethods() = navigator.post(PairingDestinationNavTask(navigator, 1))

    fun onPaymentAuthorized(authorized: Boolean) {
        // A declined authorization only shows a message and does not retry the offer.
        if (authorized) PairOfferValidationAction(this).invoke() else dialogEvents.value = Event(MessageModel(R.string.offer_payment_not_authorized))
    }
}
