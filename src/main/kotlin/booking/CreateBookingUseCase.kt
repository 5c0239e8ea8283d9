/*
 * Builds a booking request from the stored draft and the current journey, sends it, and turns the
 * server's answer into a BookingResult. The journey's pickup, destination and stops replace the
 * draft's. The saved payment method is added only when the draft holds no payment token. The
 * stored token is cleared before the request goes out, so it serves this one attempt whatever the
 * outcome; on success the per-trip details are cleared as well.
 */
package booking

import api.ApiException
import bookingresult.AuthenticationChallenge
import bookingresult.BookingResult
import bookings.BookingRepository
import journey.JourneyRepository
import payment.GetPaymentMethodUseCaseImpl
import result.DomainResult
import java.io.IOException
import javax.inject.Inject

interface CreateBookingUseCase {
    suspend fun invoke(acceptedPriceChange: Boolean): BookingResult
}

/** Books the journey with the offer's choices and the chosen payment method (or Google Pay's payment) on the server. */
class CreateBookingUseCaseImpl @Inject constructor(
    private val bookings: BookingRepository,
    private val journeys: JourneyRepository,
    private val payments: GetPaymentMethodUseCaseImpl,
) : CreateBookingUseCase {

    override suspend fun invoke(acceptedPriceChange: Boolean): BookingResult {
        val journey = journeys.journey
        // The local copy still holds the token for this request; payment is null when a token is
        // present or when the payment-method lookup is not a Success.
        val draft = bookings.draft.copy(
            pickup = journey.pickupAddress,
            destination = journey.destinationAddress,
            stops = journey.stops,
            payment = (payments.invoke() as? DomainResult.Success)?.data.takeIf { bookings.draft.paymentToken == null },
        )
        // Google Pay's payment pays this attempt only.
        bookings.save(bookings.draft.copy(paymentToken = null))
        // Only ApiException and IOException become results; any other exception reaches the
        // caller.
        return try {
            val booking = bookings.create(draft)
            // Keeps addresses, vehicle and payment method for the next booking but drops the
            // per-trip details.
            bookings.save(draft.copy(pickupTime = null, notes = null, flight = null, promoCode = null, customFields = emptyMap(), paymentToken = null))
            BookingResult.Success(booking.id!!, booking.id)
        } catch (e: ApiException) {
            // Each status code maps to one outcome; for example, 428 uses the server's message as
            // the authorization address (empty if the message is null), paired with RETURN_URL,
            // and any unlisted code gives Rejected.
            when (e.code) {
                422 -> BookingResult.OutsideServiceArea(e)
                409 -> BookingResult.FleetChanged
                410 -> BookingResult.PromotionInvalid(e)
                402 -> BookingResult.PaymentFailed(e)
                428 -> BookingResult.AuthenticationRequired(AuthenticationChallenge(e.message.orEmpty(), RETURN_URL))
                else -> BookingResult.Rejected(e)
            }
        } catch (e: IOException) {
            BookingResult.NetworkError
        }
    }

    companion object {
        /** Where the payment provider's page sends the passenger back to the app. */
        const val RETURN_URL = "https://becktaxi.example/payment/return"
    }
}
