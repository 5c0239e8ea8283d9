package app.booking

import eta.EtaDuration
import result.RequestResult

class FetchEtaCoroutine(private val viewModel: BookingViewModel, private val latitude: Double, private val longitude: Double) {

    /**
     * Waits on etaDurationFlow before fetching, then emits the fetched ETA and stores it as
     * etaMinutes; a failure clears etaMinutes instead.
     */
    suspend fun run() {
        viewModel.etaDurationFlow.await()
        val result = viewModel.etaRepository.fetchEta(latitude, longitude)
        if (result is RequestResult.ResultSuccess<*>) {
            val eta = (result.value as Number).toInt()
            viewModel.etaDurationSink.emit(EtaDuration(eta))
            viewModel.etaMinutes = eta
        } else if (result is RequestResult.FailureResult) {
            viewModel.etaDurationFlow.await()
            viewModel.etaMinutes = null
        } else {
            // RequestResult is expected to be only success or failure; any other subtype throws.
            throw NoWhenBranchMatchedException()
        }
    }
}
