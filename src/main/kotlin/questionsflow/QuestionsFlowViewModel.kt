/*
 * Opens the FAQ page, or fetches the company phone from configuration and opens the dialer with
 * it.
 */
package questionsflow

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import account.PlainAccountActivity
import account.faqPage
import account.openPage
import com.belronex.passengerapp.presentation.base.BaseViewModel
import configuration.ConfigurationRepository
import event.Event
import kotlinx.coroutines.launch
import result.RequestResult
import uimodel.NavigationCommand
import javax.inject.Inject

/**
 * Lets account screens name PlainAccountActivity as BaseActivity.
 */
typealias BaseActivity<T> = PlainAccountActivity<T>

/** Questions: the answers on the FAQ page, or a call to the company. */
class QuestionsFlowViewModel @Inject constructor(
    application: Application,
    private val configRepository: ConfigurationRepository,
) : BaseViewModel(application) {

    // Has no setup to do; callers may still invoke it.
    fun initialize() = Unit

    fun openFaq() = openPage(faqPage())

    fun call() {
        viewModelScope.launch {
            // If the phone can't be fetched, nothing is shown and nothing opens.
            val phone = configRepository.getCompanyPhone() as? RequestResult.ResultSuccess ?: return@launch
            // ACTION_DIAL fills in the number in the dialer without placing the call. The value is
            // put into the tel: URI as it is.
            navigationEvents.value = Event(NavigationCommand.OpenIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone.value}"))))
        }
    }
}
