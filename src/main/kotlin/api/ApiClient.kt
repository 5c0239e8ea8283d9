package api

import bookings.BookingDraft
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.payment.DomainCard
import location.LatLngPosition
import model.Fleet
import model.Price
import promotion.Promotion
import vehicles.NearbyVehicle
import java.time.ZonedDateTime

/**
 * The passenger API server, as the app's repositories reach it. Calls with a token the server
 * no longer knows fail with ApiException(401).
 */
interface ApiClient {
    /** Signs in the account the sign-in provider vouched for, creating it on first use. */
    suspend fun signIn(email: String, displayName: String?): Session

    /**
     * Fails with ApiException(401) when the token is no longer known to the server.
     */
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

    /**
     * The account's favourites, including the ones saveFavourite added or replaced.
     */
    suspend fun favourites(token: String): List<DomainFavourite>

    /** Adds the favourite, or replaces the one with its id. */
    suspend fun saveFavourite(token: String, favourite: DomainFavourite): DomainFavourite

    /** The account's bookings, oldest first, each with its driver where it has one. */
    suspend fun bookings(token: String): List<BookingDraft>

    /**
     * Books the ride, or pre-books it when it has a pickup time. Refusals: ApiException(422) for
     * an address outside the service area, 409 for a vehicle no fleet offers, 410 for a promo code
     * the account doesn't hold, 402 for a payment that failed, 428 while the payment needs the
     * passenger's authorization (its message is the authorization page's address), 400 otherwise.
     */
    suspend fun createBooking(token: String, booking: BookingDraft): BookingDraft

    // offer and booking

    /** The fleets that serve the journey, each car's eta from the nearest free car; 422 outside the service area. */
    suspend fun fleets(pickup: LatLngPosition, destination: LatLngPosition?): List<Fleet>

    /** What the vehicle costs for the journey, now or at the pickup time. */
    suspend fun price(vehicleId: String, pickup: LatLngPosition, destination: LatLngPosition?, pickupTime: ZonedDateTime?): Price

    /**
     * The account's promotions, among them codes added with addPromoCode.
     */
    suspend fun promotions(token: String): List<Promotion>

    /** Adds a code the server knows to the account; ApiException(404) for an unknown one. */
    suspend fun addPromoCode(token: String, code: String): Promotion

    // cards and payment methods

    /** The account's saved cards, without their security codes. */
    suspend fun cards(token: String): List<DomainCard>

    /**
     * Adds the card, or changes the saved one with its id; a card whose number or security code
     * doesn't pass is refused with ApiException(422). A card on file may have expired.
     */
    suspend fun saveCard(token: String, card: DomainCard): DomainCard

    /**
     * Removes the saved card with this id from the account.
     */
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

    // ride tracking, cancellation, rating and tips
    /** The reasons for cancelling that the server offers. */
    suspend fun cancellationReasons(): List<String>

    /** Cancels a booking still in progress; fails with ApiException(400) for a blank reason. */
    suspend fun cancelBooking(token: String, bookingId: String, reason: String): BookingDraft

    /** Minutes until the booking's driver reaches the pickup, or the destination once on board. */
    suspend fun driverEta(token: String, bookingId: String): Int

    /** Rates a completed booking from 1 to 5 stars. */
    suspend fun rateBooking(token: String, bookingId: String, stars: Int): BookingDraft

    /** Pays a tip on a completed booking with a Google Pay payment; fails with ApiException(402) without one. */
    suspend fun payTip(token: String, bookingId: String, amount: Double, paymentData: String): BookingDraft

    // deliveries
    /**
     * Orders the parcel's delivery, paid with its Google Pay payment or its card. Refusals: 400
     * without both addresses or for a time gone, 422 outside the service area, 402 for a payment
     * that failed, 428 while the card's payment needs the passenger's authorization (as createBooking).
     */
    suspend fun orderDelivery(token: String, order: deliveryorder.DeliveryOrder): deliveryorder.DeliveryOrder

    // pair & pay
    /** Pairs the passenger with the free car whose driver gave the code; ApiException(404) for a code no driver has. */
    suspend fun pair(token: String, code: String): pairingcode.PairingIntent

    /** What the ride in the paired car costs from where the car is to the destination. */
    suspend fun pairOffer(token: String, pairingId: String, destination: DomainAddress): Price

    /** Starts the ride in the paired car, paid with the card; refusals as createBooking's payment ones. */
    suspend fun startPairedRide(token: String, pairingId: String, destination: DomainAddress, card: DomainCard): BookingDraft
    // pre-bookings

    /**
     * Saves the changes to a pre-booking (the one with its id), priced again; refused as
     * createBooking refuses, and with ApiException(409) for a booking no longer pre-booked.
     */
    suspend fun updateBooking(token: String, booking: BookingDraft): BookingDraft

    // account: profile and favourites of the side menu's screens
    /** The language the company writes to the account in (a language code); "en" until one is chosen. */
    suspend fun communicationLanguage(token: String): String

    /**
     * language is a language code, as communicationLanguage returns it.
     */
    suspend fun setCommunicationLanguage(token: String, language: String)

    // other main screen
    /** Minutes the nearest free car needs to reach a point; fails when no car is near. */
    suspend fun pickupEta(position: LatLngPosition): Int

    // favourites
    /** Removes the account's favourite with this id. */
    suspend fun deleteFavourite(token: String, id: String)
}

/**
 * code is the status the calls above name, such as 401, 402, 404, 409, 410, 422 or 428. For 428,
 * message is the authorization page's address.
 */
class ApiException(val code: Int, message: String) : Exception(message)

/**
 * token is the value the calls above take; it is valid until a call fails with 401.
 */
data class Session(val token: String, val profile: UserProfile)

data class UserProfile(val firstName: String?, val lastName: String?, val email: String?) {
    /**
     * Blank counts as missing: a firstName of " " makes hasName false.
     */
    val hasName get() = !firstName.isNullOrBlank() && !lastName.isNullOrBlank()
    /**
     * Needs both names and a non-blank email. For example, both names set with a null email is not
     * complete.
     */
    val isComplete get() = hasName && !email.isNullOrBlank()
}

/**
 * Only the first four fields must come from the server. The others default, for example a currency
 * of GBP and tip presets of 1, 2 and 5.
 */
data class AppConfiguration(
    val tipsDisabled: Boolean,
    val promoCodesEnabled: Boolean,
    val driverJobApplicationUrl: String?,
    val companyPhone: String,
    val currencyCode: String = "GBP",
    val preBookingEnabled: Boolean = true,
    val notesEnabled: Boolean = true,
    /** The labels of the fields a booking may carry, such as a cost centre. */
    val customFields: List<String> = listOf("Cost centre"),
    val tipPresets: List<Double> = listOf(1.0, 2.0, 5.0),
)
