package api

/**
 * The passenger API server, as the app's repositories reach it. Calls with a token the server
 * no longer knows fail with ApiException(401).
 */
interface ApiClient {
    /** Signs in the account the sign-in provider vouched for, creating it on first use. */
    suspend fun signIn(email: String, displayName: String?): Session

    suspend fun profile(token: String): UserProfile

    /** Changes the given fields of the profile; null leaves a field as it is. */
    suspend fun updateProfile(token: String, firstName: String? = null, lastName: String? = null, email: String? = null): UserProfile

    /** The settings the app follows, the same for every passenger. */
    suspend fun configuration(): AppConfiguration
}

class ApiException(val code: Int, message: String) : Exception(message)

data class Session(val token: String, val profile: UserProfile)

data class UserProfile(val firstName: String?, val lastName: String?, val email: String?) {
    val hasName get() = !firstName.isNullOrBlank() && !lastName.isNullOrBlank()
    val isComplete get() = hasName && !email.isNullOrBlank()
}

data class AppConfiguration(
    val tipsDisabled: Boolean,
    val promoCodesEnabled: Boolean,
    val driverJobApplicationUrl: String?,
    val companyPhone: String,
)
