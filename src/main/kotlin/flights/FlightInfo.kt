package flights

import java.io.Serializable
import java.time.ZonedDateTime

/** The flight a passenger is picked up from. */
data class FlightInfo(val flightNumber: String?, val airline: String? = null, val arrival: ZonedDateTime? = null, val terminal: String? = null) : Serializable
