package tip

import injection.BookingScope
import javax.inject.Inject

/** The tip chosen during the ride: the tip page after the ride offers it again, and pays it there. */
@BookingScope
class TipChoice @Inject constructor() {
    /**
     * Shared by both tip view models within one booking scope; null means none chosen.
     */
    var amount: Double? = null
}
