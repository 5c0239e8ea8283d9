/*
 * Wraps the view model's destination marker click handler as a no-argument function.
 */
package app.booking

class DestinationMarkerClickFunction(private val viewModel: BookingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDestinationMarkerClicked()
    }
}
