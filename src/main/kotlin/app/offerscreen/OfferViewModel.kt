package app.offerscreen

import androidx.lifecycle.LiveData
import components.Banner
import components.BookButtonState
import components.OptionItem
import dialogs.DialogModel
import event.Event
import model.PaymentAuthenticationRequest
import model.Price
import offeritem.FleetItem
import offeritem.OfferItem
import paymentui.PaymentState

/** What the offer page shows and what it may ask of its view model. */
interface OfferViewModel {
    val fleetItems: LiveData<List<FleetItem>?>
    val selectedOffer: LiveData<OfferItem?>
    val paymentState: LiveData<PaymentState>
    val infoBanner: LiveData<Banner?>
    /**
     * True while a changed price waits to be confirmed or dismissed through the two handlers
     * below.
     */
    val showPriceChangeDialog: LiveData<Boolean>
    val bookButtonState: LiveData<BookButtonState?>
    val options: LiveData<List<OptionItem>>
    /**
     * An Event, so each dialog is taken once even when an observer attaches again.
     */
    val dialogEvent: LiveData<Event<out DialogModel>>
    val popupEvent: LiveData<Event<out DialogModel>>
    val paymentAuthentication: LiveData<PaymentAuthenticationRequest?>

    fun refresh()
    fun onPriceChangeDialogConfirmed()
    fun onPriceChangeDialogDismissed()
}

/** Posted when the offer has a vehicle and its price to show. */
object OfferLoaded

/** A vehicle's price as the offer last polled it, the one before a change, and its eta. */
class VehiclePriceState {
    var eta: String? = null
    var current: Price? = null
    var previous: Price? = null

    fun update(price: Price) {
        // previous keeps the last different price, so polling the same amount again leaves it. For
        // example 10, 12, 12 leaves previous at 10 and current at 12.
        if (price.amount != current?.amount) previous = current
        current = price
    }
}
