package configuration

import api.ApiClient
import result.RequestResult
import result.requestResult
import javax.inject.Inject

/**
 * The app's settings as the server gives them.
 */
class ConfigurationRepository @Inject constructor(private val api: ApiClient) {

    /**
     * Each call here asks the api for the configuration again; this class keeps nothing. An unset
     * URL becomes an empty string rather than a failure.
     */
    suspend fun getDriverJobApplicationUrl(): RequestResult<String> =
        requestResult { api.configuration().driverJobApplicationUrl.orEmpty() }

    /** Tips stay hidden when the settings can't be had. */
    suspend fun isTipsDisabled(): Boolean =
        (requestResult { api.configuration().tipsDisabled } as? RequestResult.ResultSuccess)?.value ?: true

    suspend fun getCompanyPhone(): RequestResult<String> = requestResult { api.configuration().companyPhone }

    /**
     * Returns the raw result, so the caller picks what a failure means.
     */
    suspend fun arePromoCodesEnabled() = requestResult { api.configuration().promoCodesEnabled }

    /** The currency of prices and tips; empty while the settings can't be had. */
    suspend fun getCurrencyCode(): String = (requestResult { api.configuration().currencyCode } as? RequestResult.ResultSuccess)?.value.orEmpty()

    /** Pre-booking and notes stay off when the settings can't be had. */
    suspend fun isPreBookingEnabled() = (requestResult { api.configuration().preBookingEnabled } as? RequestResult.ResultSuccess)?.value ?: false

    suspend fun isNotesEnabled() = (requestResult { api.configuration().notesEnabled } as? RequestResult.ResultSuccess)?.value ?: false

    /**
     * Raw result as well; there is no fallback here.
     */
    suspend fun getCustomFields() = requestResult { api.configuration().customFields }

    /** The areas the service covers, each as the corners of a polygon. */
    suspend fun getCoverageZones() = requestResult { api.coverageZones() }

    /** The tip amounts offered at a tap. */
    suspend fun getTipPresets() = requestResult { api.configuration().tipPresets }
}
