package bookings

import api.ApiClient
import model.Price
import result.RequestResult
import result.requestResult
import tokens.TokenStorage
import javax.inject.Inject
import javax.inject.Singleton

/** The account's bookings on the server, and the one being put together on the offer. */
@Singleton
class BookingRepository @Inject constructor(private val api: ApiClient, private val tokens: TokenStorage) {

    /** The choices made for the ride being booked: vehicle, time, note, flight, promo code, fields. */
    var draft = BookingDraft()
        /**
         * Only save replaces the draft, and always as a whole, so callers copy it and pass the
         * copy in.
         */
        private set

    /** The last price the offer showed for each vehicle. */
    val quotes = mutableMapOf<String, Price>()

    /**
     * No merge happens: fields left out of the given draft are lost.
     */
    fun save(draft: BookingDraft) {
        this.draft = draft
    }

    /**
     * Without a stored token an empty string is sent, so the request still goes out.
     */
    suspend fun bookings() = requestResult { api.bookings(tokens.token.orEmpty()) }

    /** The booking made last, as the server made it. */
    var lastCreated: BookingDraft? = null
        private set

    /**
     * Not wrapped in requestResult, so a failure reaches the caller. lastCreated changes only when
     * the server returned a booking.
     */
    suspend fun create(booking: BookingDraft) = api.createBooking(tokens.token.orEmpty(), booking).also { lastCreated = it }

    /** The account's newest booking that is no pre-booking: the ride the ride-tracking pages follow. */
    suspend fun ride(): BookingDraft? = (bookings() as? RequestResult.ResultSuccess)?.value?.lastOrNull { it.status != BookingStatus.SCHEDULED }

    suspend fun cancellationReasons() = requestResult { api.cancellationReasons() }

    suspend fun cancel(bookingId: String, reason: String) = requestResult { api.cancelBooking(tokens.token.orEmpty(), bookingId, reason) }

    suspend fun driverEta(bookingId: String) = requestResult { api.driverEta(tokens.token.orEmpty(), bookingId) }

    suspend fun rate(bookingId: String, stars: Int) = requestResult { api.rateBooking(tokens.token.orEmpty(), bookingId, stars) }

    suspend fun payTip(bookingId: String, amount: Double, paymentData: String) =
        requestResult { api.payTip(tokens.token.orEmpty(), bookingId, amount, paymentData) }

    // pre-bookings

    /** The pre-booking the confirmation shows and its edit pages change. */
    var prebookingId: String? = null

    /**
     * first throws when no booking has prebookingId. That includes the case where prebookingId is
     * still null.
     */
    suspend fun prebooking() = requestResult { api.bookings(tokens.token.orEmpty()).first { it.id == prebookingId } }

    /** Changes the shown pre-booking on the server. */
    suspend fun updatePrebooking(change: (BookingDraft) -> BookingDraft) =
        requestResult { api.updateBooking(tokens.token.orEmpty(), change(api.bookings(tokens.token.orEmpty()).first { it.id == prebookingId })) }
}
