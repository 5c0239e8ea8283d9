/*
 * Runs the view model's location-disabled action as a suspend step.
 */
package app.booking

class LocationDisabledActionCoroutine(private val viewModel: BookingViewModel) {

    suspend fun run() {
        viewModel.locationDisabledAction()
    }
}
