/*
 * Returns the privacy policy link from privacy_policy_url, filled in order with a fixed name, a
 * domain and Locale.getDefault().language, read on every call.
 */
package app.urls

import android.app.Application
import android.content.Context
import com.beck.android.becktaxi.R
import me.SettingsProvider
import links.UrlProvider
import java.util.Locale

class PrivacyPolicyUrlProvider(
    context: Application,
    private val settingsProvider: SettingsProvider
) : UrlProvider {
    private val context: Context = context

    override fun getUrl(): String {
        // prepare and release bracket the domain choice, and both finish before the string is
        // formatted.
        settingsProvider.prepare()
        // Only the "dev" environment uses the dev domain
        val domain = if ("prod" == "dev") "dev" else "com"
        settingsProvider.release()
        return context.getString(
            R.string.privacy_policy_url,
            "examplecab",
            domain,
            Locale.getDefault().language
        )
    }
}
