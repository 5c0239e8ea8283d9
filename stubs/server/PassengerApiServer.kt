// Stand-in for the passenger API server, which can't be reached here (see README): it runs in
// the app's process and keeps its accounts and sessions in memory.
package server

import api.ApiClient
import api.AppConfiguration
import api.ApiException
import api.Session
import api.UserProfile
import java.util.UUID

class PassengerApiServer(
    private val configuration: AppConfiguration = AppConfiguration(
        tipsDisabled = false,
        promoCodesEnabled = true,
        driverJobApplicationUrl = "https://drivers.becktaxi.example/apply",
        companyPhone = "+441632960000",
    ),
) : ApiClient {
    private val profiles = mutableMapOf<String, UserProfile>()
    private val sessions = mutableMapOf<String, String>()

    override suspend fun signIn(email: String, displayName: String?): Session = synchronized(this) {
        val accountId = email.trim().lowercase()
        val profile = profiles.getOrPut(accountId) {
            val names = displayName?.trim()?.split(Regex("\\s+"), limit = 2).orEmpty().filter { it.isNotEmpty() }
            UserProfile(names.getOrNull(0), names.getOrNull(1), email.trim())
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = accountId
        Session(token, profile)
    }

    override suspend fun profile(token: String): UserProfile = synchronized(this) { profiles.getValue(account(token)) }

    override suspend fun updateProfile(token: String, firstName: String?, lastName: String?, email: String?): UserProfile = synchronized(this) {
        val accountId = account(token)
        val old = profiles.getValue(accountId)
        val updated = UserProfile(firstName ?: old.firstName, lastName ?: old.lastName, email ?: old.email)
        profiles[accountId] = updated
        updated
    }

    private fun account(token: String) = sessions[token] ?: throw ApiException(401, "unknown session")

    override suspend fun configuration() = configuration
}
