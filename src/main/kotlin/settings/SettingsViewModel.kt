package settings

import android.app.Application
import account.PlainAccountActivity
import com.belronex.passengerapp.presentation.base.BaseViewModel
import javax.inject.Inject

typealias BaseSettingsActivity<T> = PlainAccountActivity<T>

/** The settings the menu's header opens: the profile and the questions people ask. */
class SettingsViewModel @Inject constructor(application: Application) : BaseViewModel(application) {
    // Does nothing; the settings need nothing loaded.
    fun initialize() = Unit
}
