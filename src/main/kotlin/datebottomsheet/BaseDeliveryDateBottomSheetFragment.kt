package datebottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseBottomSheetFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import theme.AppTheme
import ui.TextForm
import ui.observeAsState

/** What a date sheet keeps: the time typed as day/month/year hour:minute, or none for now. */
interface DateSheetModel {
    /** The message of a refused time. */
    val dateError: LiveData<Int?>
    /**
     * Receives the raw typed text. Refusing it is the model's job, and it does so through
     * dateError.
     */
    fun onDateEntered(text: String)
    fun onNowSelected()
}

/**
 * The date sheet of the offer, the delivery and the pre-booking edit; each names its view model.
 */
abstract class BaseDeliveryDateBottomSheetFragment<T : BaseViewModel>(viewModelClass: Class<T>) :
    BaseBottomSheetFragment<T>(viewModelClass) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by the super call is ignored. Only the ComposeView below is shown.
        super.onCreateView(inflater, container, savedInstanceState)
        // A view model that is not a DateSheetModel gets an empty sheet rather than a crash.
        val model = viewModel as? DateSheetModel
        return ComposeView(requireContext()).apply {
            if (model != null) setContent {
                AppTheme {
                    Surface {
                        val error by model.dateError.observeAsState(null)
                        Column {
                            // The field starts empty each time. Confirming it passes the raw text
                            // to onDateEntered.
                            TextForm(R.string.sheets_date_title, "", error, R.string.sheets_date_confirm, model::onDateEntered)
                            OutlinedButton(onClick = model::onNowSelected) { Text(stringResource(R.string.sheets_date_now)) }
                        }
                    }
                }
            }
        }
    }
}
