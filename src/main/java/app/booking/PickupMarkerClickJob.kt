/*
 * Records a pickup-marker-clicked analytics event through the view model's event tracker.
 */
package app.booking

import analytics.BookingAnalyticsEvent

class PickupMarkerClickJob(
    private val viewModel: BookingViewModel,
) {
    suspend fun run() {
        viewModel.eventTracker.track(BookingAnalyticsEvent.PICKUP_MARKER_CLICKED)
    }
}
