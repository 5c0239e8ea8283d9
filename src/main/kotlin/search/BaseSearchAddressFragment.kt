package search

import addresses.SearchAddressViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import theme.AppTheme

/**
 * Base of the booking sheet's address searches: a Compose page with the search title and the
 * address chosen so far.
 */
abstract class BaseSearchAddressFragment<T : SearchAddressViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    /** Modifier of the page's content (its insets). */
    open fun contentModifier(): Modifier = Modifier

    /** Called once the fragment is created, with its arguments in place. */
    open fun onArgumentsReceived() {
    }

    override fun allowsBack() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onArgumentsReceived()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            setContent { AppTheme { SearchAddressContent(viewModel, contentModifier()) } }
        }
}

@Composable
private fun SearchAddressContent(viewModel: SearchAddressViewModel, modifier: Modifier) {
    val address by viewModel.selectedAddress.collectAsState()
    Column(modifier.padding(horizontal = 16.dp)) {
        Text(stringResource(R.string.search_address_title), style = MaterialTheme.typography.h6)
        address?.let { Text(it.description) }
    }
}
