package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.belronex.passengerapp.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.StateFlow
import theme.AppTheme

/**
 * The booking screen's sheets. One that brings no view of its own and whose view model is an
 * [ActionsSheet] shows its title and a button for each action; an action runs once the sheet has
 * closed.
 */
abstract class BaseBottomSheetFragment<T : BaseViewModel>(viewModelClass: Class<T>) :
    com.belronex.passengerapp.presentation.base.BaseBottomSheetFragment<T>(viewModelClass) {

    /**
     * A view model that is not an ActionsSheet keeps the view its base class built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class's onCreateView always runs, even when its view is then replaced by the
        // actions list.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val sheet = viewModel as? ActionsSheet ?: return view
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface {
                        Column(Modifier.padding(16.dp)) {
                            // While the title is null no title row is shown. The row appears as
                            // soon as the flow emits a title.
                            sheet.sheetTitle.collectAsState().value?.let { Text(it, style = MaterialTheme.typography.h6) }
                            // The sheet is popped before the action runs, so the action acts with
                            // the sheet already off the back stack.
                            sheet.sheetActions.forEach { action ->
                                TextButton(onClick = { findNavController().popBackStack(); action.run() }) { Text(stringResource(action.label)) }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** A view model whose sheet is a list of actions under a title. */
interface ActionsSheet {
    val sheetTitle: StateFlow<String?>
    val sheetActions: List<SheetAction>
}

/**
 * label is a string resource id, which the sheet resolves when it draws the button.
 */
data class SheetAction(@StringRes val label: Int, val run: () -> Unit)
