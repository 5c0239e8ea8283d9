package fleetresult

import model.Fleets

/**
 * Callers handle three outcomes apart: fleets found, a failure, or no service.
 */
sealed class FleetsResult {
    data class Success(val fleets: Fleets) : FleetsResult()
    data class Error(val error: Throwable) : FleetsResult()

    /** No fleet serves the journey: it is outside the service area. */
    object Unavailable : FleetsResult()
}
