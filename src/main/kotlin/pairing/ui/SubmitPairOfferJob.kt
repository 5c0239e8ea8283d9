package pairing.ui

import api.ApiException
import com.beck.android.becktaxi.R
import app.navigation.PairingDestinationNavTask
import event.Event
import uimodel.MessageModel

/**
 * Starts the ride in the paired car to the destination, paid with the card chosen, and follows it.
 * A card the bank asks to authorize opens the bank's page; any other refusal is shown. The job is
 * cleared when done, so a refused offer can be confirmed again.
 */
class SubmitPairOfferJob(private val viewModel: PaymentViewModel) {

    suspend fun run() = with(viewModel) {
        try {
            // With no card chosen, no ride is requested, and the payment-refused message shows
            // just as for a 402.
            val card = card.value ?: throw ApiException(402, "no card")
            pairingBookingRepository.startRide(bookingId!!, destination!!, card)
            navigator.post(PairingDestinationNavTask(navigator, 0))
        } catch (e: ApiException) {
            // A 428 carries the bank's page address in its message. That page is opened instead of
            // showing an error.
            if (e.code == 428) authorization.value = Event(e.message.orEmpty())
            else dialogEvents.value = Event(MessageModel(if (e.code == 402) R.string.pairing_payment_refused else R.string.pairing_offer_refused))
        } finally {
            // The job is cleared on success and on failure alike.
            pairOfferJob = null
        }
    }
}
