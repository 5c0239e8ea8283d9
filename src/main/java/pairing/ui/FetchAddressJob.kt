/*
 * Sets bookingId and destination before refreshPairOffer runs; a failed fetch leaves every view
 * model field unchanged and triggers no refresh.
 */
package pairing.ui

import result.RequestResult

// Loads the pairing booking and publishes its destination address
class FetchAddressJob(
    private val viewModel: PaymentViewModel,
) {
    suspend fun run() {
        with(viewModel) {
            when (val result = pairingBookingRepository.fetch()) {
                is RequestResult.ResultSuccess -> {
                    bookingId = result.value.bookingId
                    destination = result.value.destination
                    // Posts null when the fetched booking has no destination.
                    destinationDescription.postValue(result.value.destination?.description)
                    refreshPairOffer()
                }
                is RequestResult.FailureResult -> Unit
            }
        }
    }
}
