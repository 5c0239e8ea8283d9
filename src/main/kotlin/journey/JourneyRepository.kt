package journey

import model.Journey
import javax.inject.Inject
import javax.inject.Singleton

/** The journey of the ride being booked, kept while the app runs. */
@Singleton
class JourneyRepository @Inject constructor() {
    /**
     * Never null: starts as an empty Journey(), and the one instance is shared app-wide.
     */
    var journey = Journey()
}
