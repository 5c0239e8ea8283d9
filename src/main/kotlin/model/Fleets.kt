package model

import common.VehicleType
import java.io.Serializable

/**
 * Which kind of fleet it is: the app's own or a partner's.
 */
enum class FleetType { OWN, PARTNER }

/** A kind of car a fleet offers; eta is how many minutes the nearest free car is away. */
data class FleetVehicle(
    val id: String,
    val name: String,
    val description: String,
    val capacity: Int,
    val vehicleType: VehicleType = VehicleType.STANDARD,
    val isPreferred: Boolean = false,
    val eta: Int? = null,
) : Serializable

/**
 * Unlike FleetVehicle and Price, Fleet is not Serializable, so it cannot be put into a bundle as
 * it is.
 */
data class Fleet(val id: String, val name: String, val type: FleetType, val vehicles: List<FleetVehicle>)

data class Fleets(val fleets: List<Fleet>)

/** What the price of a vehicle is for the journey; surge is what busy times add to it. */
data class Price(val amount: Double, val currency: String, val isFixed: Boolean, val surge: monetary.MonetaryAmount? = null) : Serializable

/** The payment needs the passenger's authorization; retry books again once it is given, cancel gives up. */
data class PaymentAuthenticationRequest(val challenge: bookingresult.AuthenticationChallenge, val retry: () -> Unit, val cancel: () -> Unit)
