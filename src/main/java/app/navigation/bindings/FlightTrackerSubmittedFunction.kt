/*
 * Calls OfferViewModelImpl.onFlightTrackerSubmitted whenever invoked, exposing that method as a
 * plain Function0.
 */
package app.navigation.bindings

import app.offerscreen.OfferViewModelImpl

/* synthetic class */ class FlightTrackerSubmittedFunction(private val receiver: OfferViewModelImpl) : Function0<Unit> {
    override fun invoke() {
        receiver.onFlightTrackerSubmitted()
    }
}
