/*
 * Backs the about page: the view model holds the installed version name, and the composable lists
 * it under the app's name with three actions. Those actions open the questions screen, the terms
 * page or the privacy page by posting navigation events on the view model. The version line shows
 * a number only after refresh has run.
 */
package about

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import account.AccountActivity
import account.AccountPage
import account.openPage
import account.openScreen
import account.privacyPage
import account.termsPage
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.screens.questions.presentation.QuestionsFlowActivity
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

/**
 * An about screen built on this alias gets the account graph's injection and the handling of its
 * extras.
 */
typealias BaseAboutActivity<T> = AccountActivity<T>

/** About the app: its version, its terms and privacy policy, and the questions people ask. */
class AboutViewModel @Inject constructor(application: Application) : BaseViewModel(application) {

    // Starts empty, so the version line renders with an empty argument until refresh runs.
    val version = MutableStateFlow("")

    fun refresh() {
        val app = getApplication<Application>()
        // versionName can be null, and orEmpty turns that into an empty string instead of failing.
        version.value = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()
    }
}

@Composable
fun AboutScreen(viewModel: AboutViewModel) {
    // collectAsState recomposes the page whenever refresh changes the version.
    val version by viewModel.version.collectAsState()
    // Lines paired with null render as plain text, and those paired with a lambda render as
    // buttons.
    AccountPage(
        R.string.menu_screen_button_about,
        stringResource(R.string.app_name) to null,
        stringResource(R.string.account_version, version) to null,
        stringResource(R.string.account_questions) to { viewModel.openScreen(QuestionsFlowActivity::class.java) },
        stringResource(R.string.account_terms) to { viewModel.openPage(viewModel.termsPage()) },
        stringResource(R.string.account_privacy) to { viewModel.openPage(viewModel.privacyPage()) },
    )
}
