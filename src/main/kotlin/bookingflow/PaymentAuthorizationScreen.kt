/*
 * Draws the payment authorization page: a title, an error line when the state holds one, a Google
 * Pay button, and, once an authorization address is set, a web view loading it. The web view
 * checks each navigation; when the page heads for the booking use case's return address, the web
 * view hands that address to the view model instead of loading it, and that settles the
 * authorization.
 */
package bookingflow

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import booking.CreateBookingUseCaseImpl
import com.beck.android.becktaxi.R

/** The bank's page, which sends the passenger back to the app's return address when done; or Google Pay in place of the card. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PaymentAuthorizationScreen(viewModel: PaymentAuthorizationViewModel) {
    // Recomposes when the view model's state changes, so the error and the web view appear as the
    // state fills in.
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.prebooking_payment_authorization_title), style = MaterialTheme.typography.h6)
        state.error?.let { Text(stringResource(R.string.prebooking_payment_method_change_failed), color = MaterialTheme.colors.error) }
        OutlinedButton(onClick = viewModel::onGooglePayClicked, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.prebooking_payment_google_pay)) }
        // With no address, nothing is embedded.
        state.authorizationUrl?.let { url ->
            AndroidView({ context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            // Returning false lets the web view load any other address itself; a
                            // prefix test still matches a return address with query parameters
                            // added.
                            if (!request.url.toString().startsWith(CreateBookingUseCaseImpl.RETURN_URL)) return false
                            viewModel.onReturned(request.url)
                            // True keeps the web view from loading the return address.
                            return true
                        }
                    }
                    loadUrl(url)
                }
            }, Modifier.fillMaxWidth().height(480.dp))
        }
    }
}
