package api

import bookings.BookingDraft
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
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
