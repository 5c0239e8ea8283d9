package app.booking

import eta.EtaDuration
import result.RequestResult

class FetchEtaCoroutine(private val viewModel: BookingViewModel, private val latitude: Double, private val longitude: Double) {

    /**
     * Waits on etaDurationFlow before fetching, then emits the fetched ETA and stores it as
     * pendingCount; a failure clears pendingCount instead.
     */
    suspend fun run() {
        viewModel.etaDurationFlow.await()
        val eta = viewModel.etaRepository.fetchEta(latitude, longitude)
        if (eta is RequestResult.ResultSuccess<*>) {
            val eta = ((eta as RequestResult.ResultSuccess<*>).value as Number).toInt()
            viewModel.etaDurationSink.emit(EtaDuration(eta))
            viewModel.pendingCount = eta
        } else if (eta is RequestResult.FailureResult) {
            viewModel.etaDurationFlow.await()
            viewModel.pendingCount = null
        } else {
            // RequestResult is expected to be only success or failure; any other subtype throws.
            throw NoWhenBranchMatchedException()
        }
    }
}
