package deliveryorder

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.ApiException
import booking.CreateBookingUseCaseImpl
import cards.CardsRepository
import com.beck.android.becktaxi.R
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.google.android.gms.wallet.GooglePayActivity
import creditcardactions.CreditCardActionsViewModel
import event.Event
import injection.BookingScope
import kotlinx.coroutines.launch
import result.RequestResult
import tokens.TokenStorage
import uimodel.MessageModel
import uimodel.NavigationCommand
import java.time.ZonedDateTime
import javax.inject.Inject

/** A parcel delivery: where it is collected and dropped off, when (null: now), how it is paid; an id once ordered. */
data class DeliveryOrder(
    val id: String? = null,
    val pickup: DomainAddress? = null,
    val destination: DomainAddress? = null,
    val pickupTime: ZonedDateTime? = null,
    val card: DomainCard? = null,
    val paymentToken: String? = null,
)

/** The delivery being ordered, which the order page, its address searches and its date sheet share. */
@BookingScope
class DeliveryRepository @Inject constructor(private val api: ApiClient, private val tokens: TokenStorage) {

    /**
     * Starts with an empty order, so update and the page's !! reads have a value from the first
     * call.
     */
    val order = MutableLiveData(DeliveryOrder())

    /**
     * Sets the LiveData value, so it must be called on the main thread.
     */
    fun update(change: (DeliveryOrder) -> DeliveryOrder) {
        order.value = change(order.value!!)
    }

    /**
     * With no stored token, the request is sent with an empty one.
     */
    suspend fun place(order: DeliveryOrder) = api.orderDelivery(tokens.token.orEmpty(), order)
}

/**
 * The delivery order page: its addresses, date and the card that pays open their pages; the order
 * goes to the server paid with that card, or with Google Pay's payment. A card whose bank asks for
 * the passenger's authorization is ordered again once authorized.
 */
class DeliveryOrderViewModel @Inject constructor(
    application: Application,
    private val deliveries: DeliveryRepository,
    private val cards: CardsRepository,
    private val cardActions: CreditCardActionsViewModel,
) : BaseViewModel(application) {

    /**
     * The same LiveData as the repository's, so the address and date pages change this page too.
     */
    val order = deliveries.order

    /** The order as the page shows it; DeliveryOrderObserver copies [order] here while the view lives. */
    val shownOrder = mutableStateOf<DeliveryOrder?>(null)

    /** What the order still lacks, shown on the page. */
    val missing = mutableStateOf<Int?>(null)

    /** The order waiting for the passenger's bank. */
    private var awaitingAuthorization: DeliveryOrder? = null

    /** A card chosen, edited or removed on the payment pages pays from then on. */
    private val cardChanged = Observer<Event<String>> { refresh() }

    init {
        // An observeForever observer must be removed in onCleared, or the booking-scoped actions
        // keep this view model alive.
        cardActions.actions.observeForever(cardChanged)
    }

    override fun onCleared() = cardActions.actions.removeObserver(cardChanged)

    /** A new order once the last one was placed. */
    fun loadOrder() {
        // A placed order has an id, so the next visit starts a new one. An unplaced draft is kept.
        if (order.value?.id != null) order.value = DeliveryOrder()
    }

    fun refresh() {
        viewModelScope.launch {
            // A failed lookup clears the card, so the order asks for a payment again.
            val card = (cards.paymentCard() as? RequestResult.ResultSuccess)?.value
            deliveries.update { it.copy(card = card) }
        }
    }

    fun open(destination: Int) {
        navigationEvents.value = Event(NavigationCommand.To(destination))
    }

    /** The addresses, then a payment, as the order needs them; true when none is missing. */
    private fun complete(needsCard: Boolean): Boolean {
        val order = order.value!!
        // Addresses are checked before the card, so only the first missing thing is shown.
        missing.value = when {
            order.pickup == null || order.destination == null -> R.string.delivery_order_addresses_missing
            needsCard && order.card == null -> R.string.delivery_order_payment_missing
            else -> null
        }
        return missing.value == null
    }

    fun onOrderClicked() {
        // Any earlier Google Pay token is dropped, so the card alone pays.
        if (complete(needsCard = true)) place(order.value!!.copy(paymentToken = null))
    }

    /** Asks Google Pay for the payment; its answer comes back to the page with this request code. */
    fun onGooglePayClicked() {
        // Google Pay needs only the addresses; a card is not required.
        if (!complete(needsCard = false)) return
        navigationEvents.value = Event(NavigationCommand.ForResult(Intent(getApplication(), GooglePayActivity::class.java), GOOGLE_PAY_REQUEST))
    }

    /**
     * The card is dropped, so the Google Pay token alone pays.
     */
    fun submitGooglePayToken(token: String) = place(order.value!!.copy(card = null, paymentToken = token))

    fun onPaymentAuthorized(authorized: Boolean) {
        // An answer with nothing waiting is ignored. The draft is cleared first, so one answer
        // places the order at most once.
        val waiting = awaitingAuthorization ?: return
        awaitingAuthorization = null
        if (authorized) place(waiting) else dialogEvents.value = Event(MessageModel(R.string.offer_payment_not_authorized))
    }

    private fun place(draft: DeliveryOrder) {
        viewModelScope.launch {
            try {
                order.value = deliveries.place(draft)
            } catch (e: ApiException) {
                // Only code 428 leads to authorization, and the exception's message is taken as
                // the authorization address. Any other error shows a refusal.
                if (e.code != 428) return@launch run { dialogEvents.value = Event(MessageModel(R.string.delivery_order_refused)) }
                // Kept so that onPaymentAuthorized can send the same draft again, card or token
                // included.
                awaitingAuthorization = draft
                navigationEvents.value = Event(
                    NavigationCommand.To(
                        R.id.nav_graph_booking_delivery_payment_authorization,
                        bundleOf("authorizationUrl" to e.message, "returnUrl" to CreateBookingUseCaseImpl.RETURN_URL),
                    ),
                )
            }
        }
    }

    companion object {
        /**
         * The request code the page matches Google Pay's result against.
         */
        const val GOOGLE_PAY_REQUEST = 555
    }
}
