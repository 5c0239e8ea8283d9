package analytics

import logging.Logger
import tracking.ActionFlow
import javax.inject.Inject

/** Something the passenger did or saw that the app reports. */
interface AnalyticsEvent

/**
 * Declares nothing itself; track comes from ActionFlow.
 */
interface AnalyticsTracker : ActionFlow

/** The app has no analytics service: the events go to the log. */
class AnalyticsTrackerImpl @Inject constructor() : AnalyticsTracker {
    /**
     * Only the event's class name is logged, so an event's fields never appear.
     */
    override suspend fun track(event: AnalyticsEvent) = Logger.debug("Analytics", event.javaClass.simpleName)
}

/** What the passenger does on the pair-&-pay offer. */
enum class PairingAnalyticsEvent : AnalyticsEvent { CONFIRM_CLICKED }

/** What the other main screen's map reports. */
enum class BookingAnalyticsEvent : AnalyticsEvent { PICKUP_MARKER_CLICKED }
