/*
 * Each outcome of a booking request is its own subclass; outcomes with a cause carry the thrown
 * error, and AuthenticationRequired carries where to authorize and where to come back.
 */
package bookingresult

/** Where the passenger authorizes a payment, and where the provider's page sends them back. */
data class AuthenticationChallenge(val authorizationUrl: String, val returnUrl: String)

/** What became of a booking request. */
sealed class BookingResult {
    /**
     * Both ids may hold the same value, since the booking use case passes the booking's id as
     * both.
     */
    data class Success(val rideId: String, val bookingId: String) : BookingResult()
    object FleetChanged : BookingResult()
    data class PaymentFailed(val error: Throwable) : BookingResult()
    data class Rejected(val error: Throwable) : BookingResult()
    object VerificationRequired : BookingResult()
    object ProfileIncomplete : BookingResult()
    object PhoneNotVerified : BookingResult()
    object Cancelled : BookingResult()
    object NetworkError : BookingResult()
    data class DriverUnavailable(val error: Throwable) : BookingResult()
    data class PickupUnavailable(val error: Throwable) : BookingResult()
    data class PromotionInvalid(val error: Throwable) : BookingResult()
    data class InsufficientBalance(val error: Throwable) : BookingResult()
    /**
     * The authorization address may be empty when the server gave no message.
     */
    data class AuthenticationRequired(val challenge: AuthenticationChallenge) : BookingResult()
    data class AccountBlocked(val error: Throwable) : BookingResult()
    data class PriceExpired(val error: Throwable) : BookingResult()
    data class OutsideServiceArea(val error: Throwable) : BookingResult()
    object Pending : BookingResult()
}
