/*
 * Carries the bank authorization page's URL and the return URL that ends it, as the two strings
 * the authorization screens read.
 */
package paymentauth

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookingPaymentAuthorizationArgs(val authorizationUrl: String, val returnUrl: String) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("authorizationUrl", authorizationUrl)
        putString("returnUrl", returnUrl)
    }

    companion object {
        /**
         * Throws if either URL is missing.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BookingPaymentAuthorizationArgs(
            requireNotNull(bundle.getString("authorizationUrl")),
            requireNotNull(bundle.getString("returnUrl"))
        )
    }
}
