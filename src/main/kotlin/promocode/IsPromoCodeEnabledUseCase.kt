package promocode

import configuration.ConfigurationRepository
import result.DomainResult
import result.RequestResult
import usecase.FeatureFlagUseCase
import javax.inject.Inject

/**
 * Whether the server lets passengers use promo codes.
 */
class IsPromoCodeEnabledUseCase @Inject constructor(private val configuration: ConfigurationRepository) : FeatureFlagUseCase<Boolean> {

    /**
     * Passes the server's answer through, its error included.
     */
    override suspend fun execute(): DomainResult<Boolean> = when (val result = configuration.arePromoCodesEnabled()) {
        is RequestResult.ResultSuccess -> DomainResult.Success(result.value)
        is RequestResult.FailureResult -> DomainResult.Failure(result.error)
    }
}

/** The menu's form of the same question: it succeeds only while promo codes are on. */
class PromoCodesMenuUseCase @Inject constructor(private val enabled: IsPromoCodeEnabledUseCase) {

    /**
     * Promo codes being off fails with its own exception. A failure with no error gets an
     * IllegalStateException.
     */
    suspend fun execute(): RequestResult<Unit> = when (val result = enabled.execute()) {
        is DomainResult.Success -> if (result.data) RequestResult.ResultSuccess(Unit) else RequestResult.FailureResult(IllegalStateException("promo codes are off"))
        is DomainResult.Failure -> RequestResult.FailureResult(result.error ?: IllegalStateException())
    }
}
