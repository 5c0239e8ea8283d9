/*
 * Loads the pickup position first, so pendingPosition is read after loading, posts it as a pickup
 * event, then copies the minimum zoom distance from map settings.
 */
package app.booking

import events.Event
import location.LatLngPosition
import model.BookingArguments
import pickup.PickupState

class InitialLocationJob(
    private val viewModel: BookingViewModel,
) {
    suspend fun run() {
        with(viewModel) {
            loadPickupPosition()
            pickupLiveData.postValue(
                Event(
                    arrayOf(pendingPosition?.latitude, pendingPosition?.longitude).run {
                        if (all { it != null }) {
                            val coordinates = filterNotNull()
                            PickupState(
                                BookingArguments(
                                    false, true, false, false,
                                    LatLngPosition(coordinates[0], coordinates[1]), false,
                                ),
                            )
                        } else {
                            PickupState(null)
                        }
                    },
                ),
            )
        }

        viewModel.minZoomDistance = viewModel.mapSettings.getMinZoomDistance().toFloat()
    }
}
