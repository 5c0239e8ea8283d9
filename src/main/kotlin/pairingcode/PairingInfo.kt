package pairingcode

import java.io.Serializable

/** The driver and vehicle the passenger pairs with ("pair & pay"). */
data class PairingInfo(val driver: PairingDriver?, val vehicle: PairingVehicle?) : Serializable

data class PairingDriver(val name: String?, val detail: String?) : Serializable

data class PairingVehicle(val make: String?, val model: String?, val plate: String?) : Serializable
