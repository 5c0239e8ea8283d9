package configuration

import api.ApiClient
import result.RequestResult
import result.requestResult
import javax.inject.Inject

/**
 * The app's settings as the server gives them.
 */
class ConfigurationRepository @Inject constructor(private val api: ApiClient) {

    suspend fun getDriverJobApplicationUrl(): RequestResult<String> =
        requestResult { api.configuration().driverJobApplicationUrl.orEmpty() }

    /** Tips stay hidden when the settings can't be had. */
    suspend fun isTipsDisabled(): Boolean =
        (requestResult { api.configuration().tipsDisabled } as? RequestResult.ResultSuccess)?.value ?: true

    suspend fun getCompanyPhone(): RequestResult<String> = requestResult { api.configuration().companyPhone }

    /** The areas the service covers, each as the corners of a polygon. */
    suspend fun getCoverageZones() = requestResult { api.coverageZones() }
}
