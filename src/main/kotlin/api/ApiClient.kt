package api

import bookings.BookingDraft
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.payment.DomainCard
import location.LatLngPosition
import vehicles.NearbyVehicle

/**
 * The passenger API server, as the app's repositories reach it. Calls with a token the server
 * no longer knows fail with ApiException(401).
 */
interface ApiClient {
    /** Signs in the account the sign-in provider vouched for, creating it on first use. */
    suspend fun signIn(email: String, displayName: String?): Session

    suspend fun profile(token: String): UserProfile

    /** Changes the given fields of the profile; null leaves a field as it is. */
    suspend fun updateProfile(token: String, firstName: String? = null, lastName: String? = null, email: String? = null): UserProfile

    /** The settings the app follows, the same for every passenger. */
    suspend fun configuration(): AppConfiguration

    /** The address at a point; fails with ApiException(404) where the server knows none. */
    suspend fun reverseGeocode(position: LatLngPosition): DomainAddress

    /** The addresses whose description holds the query. */
    suspend fun searchAddresses(query: String): List<DomainAddress>

    /** The free vehicles near a point, where they are now. */
    suspend fun nearbyVehicles(position: LatLngPosition): List<NearbyVehicle>

    /** The areas the service covers, each as the corners of a polygon. */
    suspend fun coverageZones(): List<List<LatLngPosition>>

    suspend fun favourites(token: String): List<DomainFavourite>

    /** Adds the favourite, or replaces the one with its id. */
    suspend fun saveFavourite(token: String, favourite: DomainFavourite): DomainFavourite

    /** The account's bookings, oldest first, each with its driver where it has one. */
    suspend fun bookings(token: String): List<BookingDraft>

    suspend fun createBooking(token: String, booking: BookingDraft): BookingDraft

    // cards and payment methods

    /** The account's saved cards, without their security codes. */
    suspend fun cards(token: String): List<DomainCard>

    /**
     * Adds the card, or changes the saved one with its id; a card whose number or security code
     * doesn't pass is refused with ApiException(422). A card on file may have expired.
     */
    suspend fun saveCard(token: String, card: DomainCard): DomainCard

    suspend fun deleteCard(token: String, cardId: String)

    /** The card that pays for the account's rides, if one was chosen. */
    suspend fun paymentCard(token: String): DomainCard?

    suspend fun selectPaymentCard(token: String, cardId: String)

    /**
     * The payment check: the card's bank confirms that the saved card can pay with the details
     * given (its number and security code, an expiry date to come), and the card is saved with
     * them; otherwise it refuses with ApiException(402).
     */
    suspend fun checkCardPayment(token: String, card: DomainCard): DomainCard
}

class ApiException(val code: Int, message: String) : Exception(message)

data class Session(val token: String, val profile: UserProfile)

data class UserProfile(val firstName: String?, val lastName: String?, val email: String?) {
    val hasName get() = !firstName.isNullOrBlank() && !lastName.isNullOrBlank()
    val isComplete get() = hasName && !email.isNullOrBlank()
}

data class AppConfiguration(
    val tipsDisabled: Boolean,
    val promoCodesEnabled: Boolean,
    val driverJobApplicationUrl: String?,
    val companyPhone: String,
)
