/*
 * Sends a destination-marker event to the view model's marker event handler.
 */
package app.booking

import events.MarkerEvent

class DestinationMarkerClickCoroutine(private val viewModel: BookingViewModel) {

    suspend fun run() {
        viewModel.markerEventHandler.handle(MarkerEvent.DESTINATION_MARKER)
    }
}
