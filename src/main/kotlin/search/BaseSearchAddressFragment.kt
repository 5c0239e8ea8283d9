/*
 * Base fragment and composable for address searches. The fragment runs onArgumentsReceived after
 * the base onCreate, then draws SearchAddressContent in a ComposeView under the app theme, using
 * the subclass's modifier. Each typed query goes to the view model's search, and its results flow
 * back as a list. Tapping a result calls selectAddress, and the selected-address flow then shows
 * that choice above the field.
 */
package search

import addresses.SearchAddressViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import theme.AppTheme
import ui.ItemRow

/**
 * Base of the booking sheet's address searches: a Compose page with the search title, the address
 * chosen so far, and the addresses found for what is typed.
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
        // Called after super.onCreate, so a subclass runs its hook once the base fragment's
        // creation is done.
        onArgumentsReceived()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            // contentModifier is read here, which lets a subclass apply its insets.
            setContent { AppTheme { SearchAddressContent(viewModel, contentModifier()) } }
        }
}

@Composable
fun SearchAddressContent(viewModel: SearchAddressViewModel, modifier: Modifier) {
    val address by viewModel.selectedAddress.collectAsState()
    val results by viewModel.results.collectAsState()
    // rememberSaveable keeps the query across configuration changes. The field's text is never
    // read back from the view model.
    var query by rememberSaveable { mutableStateOf("") }
    Column(modifier.padding(horizontal = 16.dp)) {
        Text(stringResource(R.string.search_address_title), style = MaterialTheme.typography.h6)
        address?.let { Text(it.description) }
        OutlinedTextField(query, {
            query = it
            viewModel.search(it)
        }, label = { Text(stringResource(R.string.search_address_title)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
        // Result rows have no caption, and a tap passes that result to selectAddress.
        results.forEach { ItemRow(it.description, null) { viewModel.selectAddress(it) } }
    }
}
