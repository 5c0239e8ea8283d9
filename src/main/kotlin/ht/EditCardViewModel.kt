package ht

import android.app.Application
import androidx.annotation.StringRes
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What every edit-card screen shows: its title and the card it was opened for.
 */
open class EditCardViewModel(application: Application, @StringRes val titleId: Int) : BaseViewModel(application) {

    /** The card being edited, as its navigation arguments name it. */
    val card = MutableStateFlow<String?>(null)
}
