package edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import prebooking.PrebookingRowsModel
import screens.PrebookingRows
import theme.AppTheme

/**
 * Base of the pages that edit a pre-booking from its confirmation: a Compose page with the
 * edit title.
 */
abstract class BaseEditPrebookingFragment<T : BaseViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    /** Modifier of the page's content (its insets). */
    open fun contentModifier(): Modifier = Modifier

    /** Called once the fragment is created, with its arguments in place. */
    open fun onArgumentsReceived() {
    }

    override fun allowsBack() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before onCreateView sets the content, so what a subclass
        // sets here is in place for the first draw.
        onArgumentsReceived()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            // Each subclass brings its insets through contentModifier; the view model decides
            // whether the pre-booking lines appear.
            setContent { EditPrebookingContent(viewModel, contentModifier()) }
        }
}

/** The edit's title and, for a page that has them, the pre-booking's lines. */
@Composable
fun EditPrebookingContent(viewModel: BaseViewModel, modifier: Modifier) {
    AppTheme {
        // Only horizontal padding is added here; any top spacing must come from the subclass's
        // modifier.
        Column(modifier.padding(horizontal = 16.dp)) {
            Text(stringResource(R.string.edit_prebooking_title), style = MaterialTheme.typography.h6)
            (viewModel as? PrebookingRowsModel)?.let { PrebookingRows(it) }
        }
    }
}
