package paymentauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.belronex.passengerapp.presentation.base.BaseViewModel
import theme.AppTheme
import com.belronex.passengerapp.presentation.base.BaseFragment as ScreenFragment

/**
 * The payment-authorization screens: the payment provider's page at the authorization URL, which
 * sends the person back to the return URL when done. Subclasses read both from their arguments.
 */
abstract class BaseFragment<T : BaseViewModel>(viewModelClass: Class<T>) : ScreenFragment<T>(viewModelClass) {

    abstract fun getAuthorizationUrl(): String

    abstract fun getReturnUrl(): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val authorizationUrl = getAuthorizationUrl()
        return ComposeView(requireContext()).apply {
            setContent { AppTheme { PaymentAuthorizationScreen(authorizationUrl) } }
        }
    }
}
