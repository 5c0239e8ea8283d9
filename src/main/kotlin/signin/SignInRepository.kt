package signin

import api.ApiClient
import api.ApiException
import api.UserProfile
import tokens.TokenStorage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in account: its session on the device and its profile on the server.
 */
@Singleton
class SignInRepository @Inject constructor(private val api: ApiClient, private val tokens: TokenStorage) {

    fun isSignedIn() = tokens.token != null

    suspend fun signIn(email: String, displayName: String?): UserProfile {
        val session = api.signIn(email, displayName)
        // The token is stored only after the server answers, so a failed sign-in leaves the old
        // session.
        tokens.token = session.token
        return session.profile
    }

    /** The profile, or null when no one is signed in or the server no longer knows the session. */
    suspend fun profile(): UserProfile? {
        val token = tokens.token ?: return null
        return try {
            api.profile(token)
        } catch (e: ApiException) {
            // Only a 401 means the session is gone and signs out. Any other error propagates.
            if (e.code != 401) throw e
            signOut()
            null
        }
    }

    suspend fun updateName(firstName: String, lastName: String) =
        api.updateProfile(requireToken(), firstName = firstName, lastName = lastName)

    suspend fun updateEmail(email: String) = api.updateProfile(requireToken(), email = email)

    fun signOut() {
        tokens.token = null
    }

    /**
     * No token raises the same 401 the server would send, so callers handle both alike.
     */
    private fun requireToken() = tokens.token ?: throw ApiException(401, "not signed in")
}
