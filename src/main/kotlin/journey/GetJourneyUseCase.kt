/*
 * Hands out the journey held in the shared repository; the implementation makes no request and
 * always wraps it as a success.
 */
package journey

import model.Journey
import result.DomainResult
import javax.inject.Inject

interface GetJourneyUseCase {
    suspend fun invoke(): DomainResult<Journey>
}

/** The journey chosen on the pickup page. */
class GetJourneyUseCaseImpl @Inject constructor(private val journeys: JourneyRepository) : GetJourneyUseCase {
    override suspend fun invoke(): DomainResult<Journey> = DomainResult.Success(journeys.journey)
}
