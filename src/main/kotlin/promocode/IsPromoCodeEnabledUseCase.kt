package promocode

import api.ApiClient
import result.RequestResult
import javax.inject.Inject

/**
 * Succeeds when the server lets passengers use promo codes.
 */
class IsPromoCodeEnabledUseCase @Inject constructor(private val api: ApiClient) {

    suspend fun execute(): RequestResult<Unit> = try {
        if (api.configuration().promoCodesEnabled) {
            RequestResult.ResultSuccess(Unit)
        } else {
            RequestResult.FailureResult(IllegalStateException("promo codes are off"))
        }
    } catch (e: Exception) {
        RequestResult.FailureResult(e)
    }
}
