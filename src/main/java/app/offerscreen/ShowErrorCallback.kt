package app.offerscreen

import analyticsevents.FleetErrorShown
import com.belronex.passengerapp.presentation.base.trackAsync

/** Tracks that the fleet error dialog was shown. */
internal class ShowErrorCallback(private val viewModel: OfferViewModelImpl) : () -> Unit {
    override fun invoke() {
        viewModel.trackAsync(
            viewModel.analytics,
            FleetErrorShown
        )
    }
}
