package usecase

import result.DomainResult

/** A use case that gives one answer, worked out in a coroutine. */
interface SuspendUseCase<T> {
    /**
     * Suspends, so it is called from a coroutine; the DomainResult carries success or failure.
     */
    suspend fun execute(): DomainResult<T>
}

/** Whether a feature is on for this passenger. */
interface FeatureFlagUseCase<T> : SuspendUseCase<T>
