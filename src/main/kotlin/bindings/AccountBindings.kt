/*
 * Two bindings whose root is a ComposeView. Setting vm stores the view model and redraws the root
 * with an AccountPage holding a title and two labelled actions. Each action calls the view model
 * captured when it was set, so a null vm leaves the taps doing nothing. Setting vm again replaces
 * the whole content. A root that is not a ComposeView makes the setter throw on the cast.
 */
package bindings

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import account.AccountPage
import account.openScreen
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.profile.presentation.ProfileActivity
import com.belronex.passengerapp.presentation.screens.questions.presentation.QuestionsFlowActivity
import databinding.LayoutBinding
import questionsflow.QuestionsFlowViewModel
import settings.SettingsViewModel

/** Binding of layout/activity_settings. */
class SettingsBinding(root: View) : LayoutBinding(root) {
    var vm: SettingsViewModel? = null
        set(value) {
            // The field is stored first, but the page below reads value, the model given in this
            // call.
            field = value
            (root as ComposeView).setContent {
                AccountPage(
                    R.string.account_settings,
                    stringResource(R.string.account_profile) to { value?.openScreen(ProfileActivity::class.java) },
                    stringResource(R.string.account_questions) to { value?.openScreen(QuestionsFlowActivity::class.java) },
                )
            }
        }
}

/** Binding of layout/activity_questions_flow. */
class QuestionsFlowBinding(root: View) : LayoutBinding(root) {
    var vm: QuestionsFlowViewModel? = null
        set(value) {
            field = value
            (root as ComposeView).setContent {
                // The title and both labels are string resources, and each label is paired with
                // its click action.
                AccountPage(
                    R.string.account_questions,
                    stringResource(R.string.faq_menu_entry) to { value?.openFaq() },
                    stringResource(R.string.menu_screen_button_call) to { value?.call() },
                )
            }
        }
}
