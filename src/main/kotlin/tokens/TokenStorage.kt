package tokens

import android.app.Application
import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The session token of the signed-in account, kept on the device across starts.
 */
@Singleton
class TokenStorage @Inject constructor(application: Application) {
    private val preferences = application.getSharedPreferences("session", Context.MODE_PRIVATE)

    /**
     * Null until a token is saved; apply() updates memory at once, so the new value reads back
     * immediately while the disk write follows later.
     */
    var token: String?
        get() = preferences.getString(KEY_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_TOKEN, value).apply()

    companion object {
        private const val KEY_TOKEN = "token"
    }
}
