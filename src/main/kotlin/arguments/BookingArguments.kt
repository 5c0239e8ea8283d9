package arguments

import location.LatLngPosition

/** Where the other main screen's map opens. */
data class BookingArguments(val initialPosition: LatLngPosition?)
