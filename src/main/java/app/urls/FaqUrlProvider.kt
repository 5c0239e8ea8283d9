/*
 * Formats the faq_url resource with a fixed name, a domain and the current default language, so a
 * locale change shows up on the next call.
 */
package app.urls

import android.app.Application
import android.content.Context
import com.beck.android.becktaxi.R
import me.SettingsProvider
import links.UrlProvider
import java.util.Locale

class FaqUrlProvider(
    context: Application,
    private val settingsProvider: SettingsProvider
) : UrlProvider {
    private val context: Context = context

    override fun getUrl(): String {
        settingsProvider.prepare()
        // Only the "dev" environment uses the dev domain
        val domain = if ("prod" == "dev") "dev" else "com"
        settingsProvider.release()
        return context.getString(
            R.string.faq_url,
            "examplecab",
            domain,
            Locale.getDefault().language
        )
    }
}
