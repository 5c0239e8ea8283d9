/*
 * Wraps the view model's pickup marker click handler as a no-argument function.
 */
package app.booking

class PickupMarkerClickFunction(private val viewModel: BookingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onPickupMarkerClicked()
    }
}
