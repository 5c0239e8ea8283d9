package tracking

import analytics.AnalyticsEvent

/** Where the app reports what the passenger does. */
interface ActionFlow {
    /**
     * Suspends, so callers must track from a coroutine.
     */
    suspend fun track(event: AnalyticsEvent)
}
