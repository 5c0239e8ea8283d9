/*
 * Inflates the shared address-on-offer layout with data binding and fills its compose view with
 * one content function that branches on the page's view model. Every page shows its title resource
 * and the address it was opened with. The search page adds a query field and one row per result,
 * and each row picks that address. The no-coverage page adds a button to choose another address.
 */
package cd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseFragment
import databinding.FragmentAddressOnOfferBinding
import theme.AppTheme
import ui.ItemRow
import ui.observeAsState

/**
 * Base of the pages the offer opens for an address: the data-bound layout in [binding], showing
 * the page's title and the address, and what the page offers for it.
 */
abstract class BaseBindingFragment<T : AddressOnOfferViewModel>(viewModelClass: Class<T>) : BaseFragment<T>(viewModelClass) {

    lateinit var binding: FragmentAddressOnOfferBinding

    override fun allowsBack() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, because the framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_address_on_offer, container, false)
        // Without a lifecycle owner, the binding's LiveData expressions would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.composeView.setContent { AppTheme { AddressOnOfferContent(viewModel) } }
        return binding.root
    }
}

@Composable
private fun AddressOnOfferContent(viewModel: AddressOnOfferViewModel) {
    // Recomposes when applyArgs sets the address. While it is null, no address line is shown.
    val address by viewModel.address.collectAsState()
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(viewModel.title), style = MaterialTheme.typography.h6)
        address?.let { Text(it) }
        // Any other subclass shows only the title and the address.
        when (viewModel) {
            is AddressForOfferViewModel -> {
                val results by viewModel.results.observeAsState(emptyList())
                // rememberSaveable keeps the typed query across configuration changes. The results
                // themselves live in the view model.
                var query by rememberSaveable { mutableStateOf("") }
                OutlinedTextField(query, {
                    query = it
                    // Every change to the text launches its own search.
                    viewModel.search(it)
                }, label = { Text(stringResource(R.string.search_address_title)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                results.forEach { ItemRow(it.description, null) { viewModel.onAddressSelected(it) } }
            }
            is AddressNoCoverageOnOfferErrorViewModel -> Button(onClick = viewModel::onChooseAnother) { Text(stringResource(R.string.address_no_coverage_choose_another)) }
        }
    }
}
