package paymentmethodlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import com.beck.android.becktaxi.R
import com.belronex.passengerapp.presentation.base.BaseBottomSheetFragment
import com.belronex.passengerapp.presentation.base.BaseViewModel
import theme.AppTheme

/**
 * The payment-method list sheet of the offer, the delivery and the pairing; each names its view
 * model. One that is a [PaymentMethodListViewModel] shows the account's cards.
 */
abstract class BaseDeliveryPaymentMethodListFragment<T : BaseViewModel>(viewModelClass: Class<T>) :
    BaseBottomSheetFragment<T>(viewModelClass) {

    /** The store that holds the view model; subclasses may return the host's. */
    open fun getHostViewModelStore(): ViewModelStore = viewModelStore

    /**
     * Going through getHostViewModelStore lets a subclass share the view model with the page that
     * hosts the sheet.
     */
    override fun provideViewModelStore(): ViewModelStore = getHostViewModelStore()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // super runs for its setup; its view is discarded in favour of the Compose view.
        super.onCreateView(inflater, container, savedInstanceState)
        // Any other view model gets only the title, with no list.
        val list = viewModel as? PaymentMethodListViewModel
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    if (list != null) PaymentMethodList(list) else Surface { Text(stringResource(R.string.sheets_payment_methods_title), Modifier.padding(16.dp)) }
                }
            }
        }
    }
}
