/*
 * Hand-written view bindings for the card and profile screens. Setting a card flow's view model
 * draws the card form into the root ComposeView and finishes the activity once the form's close
 * request turns true. The manage-payment binding only stores its view model. The profile binding
 * draws ProfileHeader, whose rows open the email, language, terms and privacy pages.
 */
package sp

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.view.View
import account.openPage
import account.privacyPage
import account.termsPage
import androidx.compose.ui.res.stringResource
import com.beck.android.becktaxi.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import databinding.LayoutBinding
import ht.EditCardScreen
import ht.EditCardViewModel
import kotlinx.coroutines.flow.first
import theme.AppTheme
import xs.AddCardFlowViewModel
import xs.EditCardFlowViewModel
import xs.ManagePaymentMethodsFlowViewModel

/** Shows the card form on a card screen, which closes when the form asks to. */
private fun View.showCardForm(viewModel: EditCardViewModel?) {
    // A null view model leaves the view untouched.
    viewModel ?: return
    (this as ComposeView).setContent { AppTheme { EditCardScreen(viewModel) } }
    // The root's context must be a ComponentActivity; otherwise this cast throws.
    val activity = context as ComponentActivity
    activity.lifecycleScope.launch {
        // first suspends until closed emits true, then the activity finishes; lifecycleScope
        // cancels the wait if the activity is destroyed first.
        viewModel.closeRequest.closed.first { it }
        activity.finish()
    }
}

/** Binding of layout/activity_add_card_flow. */
class ActivityAddCardFlowBinding(root: View) : LayoutBinding(root) {
    var viewModel: AddCardFlowViewModel? = null
        set(value) {
            field = value
            root.showCardForm(value)
        }
}

/** Binding of layout/activity_edit_card_flow. */
class ActivityEditCardFlowBinding(root: View) : LayoutBinding(root) {
    /**
     * Unlike the add-card binding, this keeps no reference to the view model.
     */
    fun setViewModel(value: EditCardFlowViewModel?) {
        root.showCardForm(value)
    }
}

/** Binding of layout/activity_manage_payment_methods_flow. */
class ActivityManagePaymentMethodsFlowBinding(root: View) : LayoutBinding(root) {
    var viewModel: ManagePaymentMethodsFlowViewModel? = null
}

/** Binding of layout/activity_profile: the profile above the page it opens. */
class ActivityProfileBinding(root: View) : LayoutBinding(root) {
    var viewModel: kt.ProfileViewModel? = null
        set(value) {
            field = value
            // A null view model sets empty content, clearing any header drawn before.
            root.findViewById<ComposeView>(R.id.activity_profile_content).setContent { value?.let { ProfileHeader(it) } }
        }
}

@Composable
private fun ProfileHeader(viewModel: kt.ProfileViewModel) {
    val profile by viewModel.profile.collectAsState()
    // The name row joins whichever of first and last name exist with a space and has no action;
    // while the profile is null, it is blank.
    account.AccountPage(
        R.string.account_profile,
        listOfNotNull(profile?.firstName, profile?.lastName).joinToString(" ") to null,
        stringResource(R.string.onboarding_email_label) to viewModel::openEmail,
        stringResource(R.string.account_language) to viewModel::openLanguage,
        stringResource(R.string.account_terms) to { viewModel.openPage(viewModel.termsPage()) },
        stringResource(R.string.account_privacy) to { viewModel.openPage(viewModel.privacyPage()) },
    )
}
