/*
 * Returns the driver job application URL from the config repository, or null when that request
 * fails.
 */
package menu

import result.RequestResult

suspend fun driverJobApplicationUrl(viewModel: MenuViewModel): String? {
        val jobUrlResult = viewModel.configRepository.getDriverJobApplicationUrl()
        return when (jobUrlResult) {
            is RequestResult.ResultSuccess -> jobUrlResult.value
            is RequestResult.FailureResult -> null
        }
    }
