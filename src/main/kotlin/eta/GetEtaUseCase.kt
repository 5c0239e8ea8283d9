package eta

import javax.inject.Inject

/** The offer takes the eta from its fleets' vehicles. */
interface GetEtaUseCase

/**
 * Declares nothing, so injecting GetEtaUseCase gives an object with no behaviour.
 */
class GetEtaUseCaseImpl @Inject constructor() : GetEtaUseCase
