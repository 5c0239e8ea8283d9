/*
 * Callback that ignores its string and resets selection state to null.
 */
package app.booking

class ClearSelectionHandler(
    private val viewModel: BookingViewModel,
) : (String) -> Unit {
    override fun invoke(ignored: String) {
        viewModel.updateSelectionState(null)
    }
}
