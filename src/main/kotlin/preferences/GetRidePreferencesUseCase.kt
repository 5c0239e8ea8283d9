package preferences

import javax.inject.Inject

/** The offer keeps no ride preferences of its own. */
interface GetRidePreferencesUseCase

/**
 * Has no members to implement.
 */
class GetRidePreferencesUseCaseImpl @Inject constructor() : GetRidePreferencesUseCase
