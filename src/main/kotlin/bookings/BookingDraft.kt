package bookings

import com.belronex.core.domain.model.address.DomainAddress
import location.LatLngPosition

/** Where a booking stands, in the order a ride goes through. */
enum class BookingStatus { PENDING, ASSIGNING_DRIVER, WAITING_CONFIRMATION, DRIVER_ASSIGNED, DRIVER_ARRIVED, ON_BOARD, COMPLETED, CANCELLED }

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
)

object BookingRules {
    /** Booked and not yet over. */
    fun isInProgress(booking: BookingDraft) = booking.status != null && booking.status < BookingStatus.COMPLETED
}
