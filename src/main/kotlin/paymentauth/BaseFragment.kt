package paymentauth

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.belronex.passengerapp.presentation.base.BaseViewModel
import com.belronex.passengerapp.presentation.base.BaseFragment as ScreenFragment

/** Where a payment-authorization page leaves its answer for the page that opened it. */
const val PAYMENT_AUTHORIZATION_RESULT = "payment_authorization"

/**
 * The payment-authorization screens: the payment provider's page at the authorization URL, which
 * sends the person back to the return URL when done, with status=succeeded when the bank
 * authorized the payment. The answer goes to the page before; back gives up. Subclasses read both
 * URLs from their arguments.
 */
abstract class BaseFragment<T : BaseViewModel>(viewModelClass: Class<T>) : ScreenFragment<T>(viewModelClass) {

    abstract fun getAuthorizationUrl(): String

    abstract fun getReturnUrl(): String

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            // The provider's page runs with script enabled, hence the suppressed lint warning.
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url
                    // Pages other than the return URL load in the WebView as usual. A prefix match
                    // also catches the return URL with its query.
                    if (!url.toString().startsWith(getReturnUrl())) return false
                    // Anything but status=succeeded counts as not authorized, including a missing
                    // status.
                    finish(url.getQueryParameter("status") == "succeeded")
                    // Returning true keeps the WebView from loading the return URL itself.
                    return true
                }
            }
            // The page loads after the client is set, so even the first redirect is caught.
            loadUrl(getAuthorizationUrl())
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back reports not authorized. The callback is tied to the view's lifecycle and goes away
        // with it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { finish(false) }
    }

    private fun finish(authorized: Boolean) {
        val navController = findNavController()
        // The answer is written before popping, so the page beneath finds it under
        // PAYMENT_AUTHORIZATION_RESULT. With no previous entry, nothing is written.
        navController.previousBackStackEntry?.savedStateHandle?.set(PAYMENT_AUTHORIZATION_RESULT, authorized)
        navController.popBackStack()
    }
}

