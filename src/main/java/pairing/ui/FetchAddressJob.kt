package pairing.ui

import result.RequestResult

// Loads the pairing booking and publishes its destination address
class FetchAddressJob(
    private val viewModel: PaymentViewModel,
) {
    suspend fun run() {
        with(viewModel) {
            when (val result = pairingBookingRepository.fetch()) {
                is RequestResult.Success -> {
                    // Identifiers are stored before the offer refresh, which may depend on them.
                    bookingId = result.data.bookingId
                    destination = result.data.destination
                    // A booking without a destination posts null, which blocks offer submission.
                    destinationDescription.postValue(result.data.destination?.getDescription())
                    refreshPairOffer()
                }
                is RequestResult.Failure -> Unit
            }
        }
    }
}
