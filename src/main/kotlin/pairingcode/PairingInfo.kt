package pairingcode

import java.io.Serializable

/** The driver and vehicle the passenger pairs with ("pair & pay"). */
data class PairingInfo(val driver: PairingDriver?, val vehicle: PairingVehicle?) : Serializable

/**
 * Every field is nullable, so readers must cope with partial driver details.
 */
data class PairingDriver(val name: String?, val detail: String?) : Serializable

/**
 * Any part of the vehicle may be missing.
 */
data class PairingVehicle(val make: String?, val model: String?, val plate: String?) : Serializable

/** A pairing under way: its id, and the driver and car paired with. */
data class PairingIntent(val id: String, val info: PairingInfo)
