package pairing

import api.ApiClient
import api.ApiException
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.payment.DomainCard
import injection.BookingScope
import result.requestResult
import tokens.TokenStorage
import javax.inject.Inject

/** The pairing under way ("pair & pay"), as a booking to be: its id, and the destination chosen for the ride. */
data class PairingBooking(val bookingId: String, val destination: DomainAddress? = null)

/** The passenger's pairing with a driver's car on the server, kept for the pairing's pages. */
@BookingScope
class PairingRepository @Inject constructor(private val api: ApiClient, private val tokens: TokenStorage) {

    private val token get() = tokens.token.orEmpty()

    /**
     * This scope holds only one pairing. A new successful pair() replaces it and drops any
     * destination already chosen.
     */
    private var current: PairingBooking? = null

    /**
     * current is set only when the call returns, so a failed pairing leaves the previous one in
     * place.
     */
    suspend fun pair(code: String) = requestResult { api.pair(token, code).also { current = PairingBooking(it.id) } }

    fun setDestination(destination: DomainAddress) {
        // With no pairing yet, the destination is dropped.
        current = current?.copy(destination = destination)
    }

    /**
     * This is served from memory, not from the server. It fails as a 404 until pair() succeeds.
     */
    suspend fun fetch() = requestResult { current ?: throw ApiException(404, "no pairing") }

    suspend fun offer(pairingId: String, destination: DomainAddress) = requestResult { api.pairOffer(token, pairingId, destination) }

    /**
     * This is not wrapped in requestResult, so failures reach the caller as exceptions.
     */
    suspend fun startRide(pairingId: String, destination: DomainAddress, card: DomainCard) = api.startPairedRide(token, pairingId, destination, card)
}
