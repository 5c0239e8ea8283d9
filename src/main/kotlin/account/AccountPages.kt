/*
 * Holds the pieces the account screens share. AccountPage is a composable that lays out a title, a
 * column of text or button lines, and optional extra content. The BaseViewModel extensions
 * navigate by posting a new Event to navigationEvents, either to open an activity or to view a URL
 * in an ACTION_VIEW intent. The remaining extensions build the FAQ, terms and privacy URL
 * providers that openPage takes.
 */
package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.urls.FaqUrlProvider
import app.urls.PrivacyPolicyUrlProvider
import app.urls.TermsUrlProvider
import com.belronex.passengerapp.presentation.base.BaseViewModel
import event.Event
import links.UrlProvider
import me.SettingsProvider
import theme.AppTheme
import uimodel.NavigationCommand

/** A page of the account screens: its title and its lines, the ones with an action as buttons. */
@Composable
fun AccountPage(title: Int, vararg lines: Pair<String, (() -> Unit)?>, content: @Composable () -> Unit = {}) {
    AppTheme {
        Surface {
            // The whole page is padded by 16dp, with 8dp between the title, each line and the
            // content.
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(title), style = MaterialTheme.typography.h6)
                // Lines keep the order they were passed in. A null action gives plain text, and a
                // non-null one gives a TextButton that calls it on click.
                lines.forEach { (text, action) -> if (action == null) Text(text) else TextButton(onClick = action) { Text(text) } }
                // Any extra composable content goes below all of the lines.
                content()
            }
        }
    }
}

fun BaseViewModel.openScreen(screen: Class<out Activity>) {
    navigationEvents.value = Event(NavigationCommand.OpenScreen(screen, clearTask = false))
}

fun BaseViewModel.openPage(page: UrlProvider) {
    // The URL is read from the provider each time this runs, and the ACTION_VIEW intent lets
    // whichever app handles that URL open it.
    navigationEvents.value = Event(NavigationCommand.OpenIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl()))))
}

/**
 * Each call builds a new provider with a new SettingsProvider, so nothing is cached between calls.
 */
fun BaseViewModel.faqPage() = FaqUrlProvider(getApplication(), SettingsProvider())

fun BaseViewModel.termsPage() = TermsUrlProvider(getApplication(), SettingsProvider())

fun BaseViewModel.privacyPage() = PrivacyPolicyUrlProvider(getApplication(), SettingsProvider())
