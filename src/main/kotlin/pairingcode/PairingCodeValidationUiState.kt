/*
 * What the pairing-code page shows about the driver and vehicle.
 */
package pairingcode

import ui.DisplayField

data class PairingCodeValidationUiState(val driverName: String?, val driverDetail: DisplayField, val vehicle: DisplayField)
