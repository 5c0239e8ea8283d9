package bookings

import com.belronex.core.domain.model.address.DomainAddress
import flights.FlightInfo
import location.LatLngPosition
import model.FleetVehicle
import model.Price
import paymentmodel.PaymentMethod
import java.time.ZonedDateTime

/** Where a booking stands, in the order a ride goes through; a pre-booking waits as SCHEDULED. */
enum class BookingStatus { PENDING, ASSIGNING_DRIVER, WAITING_CONFIRMATION, DRIVER_ASSIGNED, DRIVER_ARRIVED, ON_BOARD, COMPLETED, CANCELLED, SCHEDULED }

/** The driver of a booking and the car, where it is now (null while it does not report). */
data class Driver(val id: String, val name: String, val car: String, val phone: String, val position: LatLngPosition?, val bearing: Float?)

/** A booking, or one being put together: any part may still be missing. */
data class BookingDraft(
    val id: String? = null,
    val status: BookingStatus? = null,
    val pickup: DomainAddress? = null,
    val destination: DomainAddress? = null,
    val stops: List<DomainAddress>? = null,
    val driver: Driver? = null,
    val vehicleType: FleetVehicle? = null,
    val payment: PaymentMethod? = null,
    val pickupTime: ZonedDateTime? = null,
    val notes: String? = null,
    val flight: FlightInfo? = null,
    val promoCode: String? = null,
    val customFields: Map<String, String> = emptyMap(),
    val price: Price? = null,
    val cancellationReason: String? = null,
    val rating: Int? = null,
    val tip: Double? = null,
    val paymentToken: String? = null,
)

/**
 * Relies on the order of BookingStatus: only PENDING up to ON_BOARD come before COMPLETED.
 * ON_BOARD is 5 and COMPLETED is 6, so it is in progress. CANCELLED is 7 and SCHEDULED is 8, so
 * neither is, and a null status is not either. Reordering the enum changes the answer.
 */
object BookingRules {
    /** Booked and not yet over. */
    fun isInProgress(booking: BookingDraft) = booking.status != null && booking.status < BookingStatus.COMPLETED
}
