package app.offerscreen

/** Runs [OfferViewModelImpl.handleBookingResult] as a coroutine block. */
internal class SendBookingRequestCoroutine(private val viewModel: OfferViewModelImpl) {
    suspend fun run() {
        viewModel.handleBookingResult()
    }
}
