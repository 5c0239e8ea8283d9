package com.belronex.booking.presentation.pairing.paymentauthorization

import android.os.Bundle
import androidx.navigation.NavArgs

data class PairingPaymentAuthorizationArgs(val authorizationUrl: String, val returnUrl: String) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("authorizationUrl", authorizationUrl)
        putString("returnUrl", returnUrl)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PairingPaymentAuthorizationArgs(
            requireNotNull(bundle.getString("authorizationUrl")),
            requireNotNull(bundle.getString("returnUrl"))
        )
    }
}
