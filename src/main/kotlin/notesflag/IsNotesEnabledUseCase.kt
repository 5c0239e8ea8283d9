package notesflag

import configuration.ConfigurationRepository
import result.DomainResult
import usecase.SuspendUseCase
import javax.inject.Inject

/** Whether passengers may leave a note for the driver. */
class IsNotesEnabledUseCase @Inject constructor(private val configuration: ConfigurationRepository) : SuspendUseCase<Boolean> {
    /**
     * Always Success; the Boolean itself tells whether notes are on.
     */
    override suspend fun execute() = DomainResult.Success(configuration.isNotesEnabled())
}
