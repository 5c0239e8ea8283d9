package model

import android.content.Context
import pairingcode.PairingVehicle

/**
 * Null and blank parts are dropped, so no double spaces appear.
 */
object VehicleFormatter {

    /** Make, model and plate, as far as they are known, in one line. */
    fun format(vehicle: PairingVehicle, context: Context): String =
        listOfNotNull(vehicle.make, vehicle.model, vehicle.plate).filter { it.isNotBlank() }.joinToString(" ")
}
