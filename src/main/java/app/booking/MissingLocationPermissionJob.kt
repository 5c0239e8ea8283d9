/*
 * Suspending wrapper that invokes the view model's missing-location-permission callback.
 */
package app.booking

class MissingLocationPermissionJob(
    private val viewModel: BookingViewModel,
) {
    suspend fun run() {
        viewModel.onMissingLocationPermission.invoke()
    }
}
