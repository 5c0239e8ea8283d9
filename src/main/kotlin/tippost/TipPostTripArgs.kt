package tippost

import android.os.Bundle
import androidx.navigation.NavArgs
import booking.BookingViewModel

/** Hand-written Safe Args of the tip page: the tip nav task hands the trip as its booking id. */
data class TipPostTripArgs(val tripId: String) : NavArgs {
    companion object {
        /**
         * Throws when the bundle carries no booking id; the page needs a trip.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TipPostTripArgs(requireNotNull(bundle.getString(BookingViewModel.BOOKING_ID)))
    }
}
